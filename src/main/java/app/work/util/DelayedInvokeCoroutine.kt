/*
 * Suspends for the given milliseconds, then runs the block; cancelling during the wait skips the
 * block.
 */
package app.work.util

public suspend fun delayedInvoke(delayMillis: Long, block: () -> Unit) {
    kotlinx.coroutines.delay(delayMillis)
    block.invoke()
}
