/*
 * Resumes the coroutine awaiting MobileAds.initialize once initialization completes, ignoring the
 * status; AdsManager wraps that wait in a 30-second timeout.
 */
package ads

import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import kotlinx.coroutines.CancellableContinuation

class InitCompleteListener(val continuation: CancellableContinuation<Unit>) : OnInitializationCompleteListener {

    override fun onInitializationComplete(status: InitializationStatus) {
        continuation.resumeWith(Result.success(Unit))
    }
}
