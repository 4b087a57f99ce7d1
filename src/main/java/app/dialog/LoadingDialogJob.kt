package app.dialog

import kotlinx.coroutines.delay

/**
 * The loading dialog cannot be cancelled by the user, so this job closes it once its message has
 * been shown for a moment.
 */
class LoadingDialogJob(private val owner: LoadingDialogFragment) {

    suspend fun run() {
        delay(1500L)
        // The state may already be saved when the delay ends.
        owner.dismissAllowingStateLoss()
    }
}
