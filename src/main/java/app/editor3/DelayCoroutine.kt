/*
 * Suspends the calling coroutine for 600 milliseconds, then returns.
 */
package app.editor3

import kotlinx.coroutines.delay

internal suspend fun delayCoroutine() {
	delay(600)
}
