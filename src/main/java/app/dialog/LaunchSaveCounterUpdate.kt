/*
 * Runs UpdateSaveCounterTask under NonCancellable, so cancelling the caller's coroutine does not
 * stop the counter update partway through.
 */
package app.dialog

import app.editor.SubscriptionViewModel
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

class LaunchSaveCounterUpdate(
    private val owner: SubscriptionViewModel,
    private val serviceMode: String,
) {
    suspend fun `run`() {
        withContext(NonCancellable) {
            UpdateSaveCounterTask(owner, serviceMode)
                .run()
        }
    }
}
