/*
 * Zero-argument callback that passes defaultCountry to onCountrySelected. Type 1 first logs a
 * close-click analytics event with an empty Bundle, and every other type only forwards the
 * country.
 */
package app.passport

import android.os.Bundle
import kotlin.jvm.internal.Lambda

class HomeCountryAction(
    @JvmField val type: Int,
    @JvmField val defaultCountry: String,
    @JvmField val onCountrySelected: (String) -> Unit,
) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {
        return when (type) {
            0 -> {
                onCountrySelected(defaultCountry)
                Unit
            }
            1 -> {
                val bundle = Bundle()
                // The event is logged before the callback is invoked, so it is recorded first.
                analytics.Analytics.getInstance().logEvent("PASSPORT_MAKER_HOME_COUNTRY_CLICK_CLOSE", bundle)
                onCountrySelected(defaultCountry)
                Unit
            }
            else -> {
                onCountrySelected(defaultCountry)
                Unit
            }
        }
    }
}
