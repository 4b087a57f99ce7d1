package handlers

import app.ads.ConsentManager
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import kotlinx.coroutines.CancellableContinuation
import logging.LogRegistry

/**
 * Receives a failed consent information update for AdsManager.initAds. The error is logged, and
 * if the coroutine is still waiting, the consent override is set and it resumes with true: a
 * failed update does not keep ads off.
 *
 * kind is this listener's slot among the build's merged callbacks; AdsManager passes 11.
 */
class ConsentFailureListener(
    val kind: Int,
    val continuation: CancellableContinuation<Boolean>,
    val consentManager: ConsentManager
) : ConsentInformation.OnConsentInfoUpdateFailureListener {

    override fun onConsentInfoUpdateFailure(error: FormError) {
        LogRegistry.logError(Throwable(error.message))
        // The override is set before resuming, so code that runs on resume already sees it.
        if (continuation.isActive) {
            consentManager.consentOverride = true
            continuation.resumeWith(Result.success(true))
        }
    }
}
