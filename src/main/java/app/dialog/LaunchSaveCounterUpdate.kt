package app.dialog

import kotlinx.coroutines.withContext

class LaunchSaveCounterUpdate(
    private val owner: CornerOutlineProvider,
    private val serviceMode: String,
) {
    suspend fun `run`() {
        // The caller suspends until the counter update finishes in this context.
        withContext(gq.b2_2.a) {
            UpdateSaveCounterTask(owner, serviceMode)
                .run()
        }
    }
}
