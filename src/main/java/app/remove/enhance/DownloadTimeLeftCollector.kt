package app.remove.enhance

import androidx.compose.runtime.MutableIntState
import ixvelio.app.remove.network.model.EnhanceVideoTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * Keeps the minutes left to download a finished enhanced video up to date: writes the task's
 * remaining minutes into the card's state, then again once a minute, until the download window
 * closes or the card leaves the screen.
 */
class DownloadTimeLeftCollector(
    private val task: EnhanceVideoTask,
    private val minutesLeft: MutableIntState
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        while (scope.isActive) {
            val minutes = task.timeLeftToDownloadInMinute
            minutesLeft.intValue = minutes.coerceAtLeast(0L).toInt()
            if (minutes <= 0L) break
            delay(MINUTE_MILLIS)
        }
    }

    private companion object {
        const val MINUTE_MILLIS = 60_000L
    }
}
