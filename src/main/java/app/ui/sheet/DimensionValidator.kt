package app.ui.sheet

import android.text.TextUtils

object DimensionValidator {

    /**
     * Accepts only plain digit strings from 100 to 4032, so "4033" fails.
     */
    operator fun invoke(value: String): Boolean {
        return if (value.isNotEmpty() && TextUtils.isDigitsOnly(value)) {
            // A digit string too long for an Int is out of range as well.
            (value.toIntOrNull() ?: 0) in 100..4032
        } else {
            false
        }
    }
}
