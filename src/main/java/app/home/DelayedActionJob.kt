/*
 * Waits the timed banner's durationMillis and then calls onFinished, only when autoDismiss is set;
 * otherwise it returns at once.
 */
package app.home

import banner.TimedBanner
import kotlinx.coroutines.delay

class DelayedActionJob(
    private val autoDismiss: Boolean,
    private val item: TimedBanner,
    private val onFinished: () -> Unit
) {
    suspend operator fun invoke() {
        if (autoDismiss) {
            delay(item.durationMillis)
            onFinished()
        }
    }
}
