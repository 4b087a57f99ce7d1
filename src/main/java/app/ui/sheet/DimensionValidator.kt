package app.ui.sheet

import android.text.TextUtils
import numbers.NumberUtils

object DimensionValidator {

    /**
     * Accepts only plain digit strings from 100 to 4032, so "4033" fails.
     */
    operator fun invoke(value: String): Boolean {
        return if (value.isNotEmpty() && TextUtils.isDigitsOnly(value)) {
            NumberUtils.parseInt(value) in 100..4032
        } else {
            false
        }
    }
}
