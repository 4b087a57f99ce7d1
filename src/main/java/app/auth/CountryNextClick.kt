package app.auth

import androidx.compose.runtime.MutableState
import androidx.core.os.bundleOf
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

/**
 * Passes the selected country to [onNext]; any mode other than 0 first logs an analytics event.
 */
internal class CountryNextClick(
    private val mode: Int,
    private val onNext: (String) -> Unit,
    private val countryState: MutableState<String>,
) : Function0<Unit> {
    override fun invoke() {
        // Any non-zero mode logs the country first, then passes the same value to onNext as mode 0
        // does.
        if (mode == 0) {
            onNext(countryState.value)
        } else {
            val bundle = bundleOf("country" to countryState.value)
            Firebase.analytics.logEvent("PASSPORT_MAKER_HOME_COUNTRY_CLICK_NEXT", bundle)
            onNext(countryState.value)
        }
    }
}
