package listeners

import android.app.Activity
import app.ads.ConsentManager
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import kotlinx.coroutines.CancellableContinuation
import logging.LogRegistry

/**
 * Receives a successful consent information update for AdsManager.initAds. The consent form is
 * shown over activity when the update says one is required; once it is dismissed (or at once when
 * none is needed) the waiting coroutine resumes with whether ads may be shown now.
 *
 * kind is this listener's slot among the build's merged callbacks; AdsManager passes 7.
 */
class ConsentSuccessListener(
    val continuation: CancellableContinuation<Boolean>,
    val consentManager: ConsentManager,
    val activity: Activity,
    val kind: Int
) : ConsentInformation.OnConsentInfoUpdateSuccessListener {

    override fun onConsentInfoUpdateSuccess() {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { formError ->
            // A form that failed to load or show is logged; the answer then rests on the consent
            // already stored.
            if (formError != null) {
                LogRegistry.logError(Throwable(formError.message))
            }
            // initAds may already have resumed from stored consent; a continuation resumes once.
            if (continuation.isActive) {
                continuation.resumeWith(Result.success(consentManager.canShowAds()))
            }
        }
    }
}
