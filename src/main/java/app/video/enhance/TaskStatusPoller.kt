package app.video.enhance

import kotlinx.coroutines.delay

/**
 * Extension on [EnhanceVideoViewModel] that polls the task status at a given interval,
 * up to [maxChecks] iterations. Stops early when the task is completed or when a poll
 * reports an error.
 *
 * The single poll request and the result mapping are done by
 * [EnhanceVideoViewModel.pollTaskUpdate].
 *
 * @param maxChecks  Maximum number of poll iterations.
 * @param intervalMillis Delay between consecutive polls (ms).
 */
internal suspend fun EnhanceVideoViewModel.pollTaskStatus(
    maxChecks: Int,
    intervalMillis: Long,
) {
    var checksRemaining = maxChecks

    while (checksRemaining > 0) {
        // A completed task ends polling before any request is made, so a loop started after
        // completion makes no network call.
        val isTerminal = taskState.value.isCompleted()
        if (isTerminal) break

        val shouldStop = pollTaskUpdate()
        if (shouldStop) break

        delay(intervalMillis)
        // The count drops only after a full poll and delay, so a maxChecks of zero or less means
        // no poll at all.
        checksRemaining--
    }
}
