/*
 * Suspends for 300 milliseconds, then runs the given action in the calling coroutine.
 */
package app.auth

import java.lang.Runnable as DelayedAction
import kotlinx.coroutines.delay

internal suspend fun DelayedInvokeCoroutine(action: DelayedAction) {
   delay(300L)
   action.run()
}
