/*
 * Waits delayDuration milliseconds, then flags hasProcessedDelay in state; cancelling during the
 * wait leaves it unset.
 */
package app.onboarding

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

suspend fun OnboardingSurveyViewModel.walkthroughDelay(delayDuration: Long) {
    delay (delayDuration)
    state.update { currentState ->
        currentState.copy(hasProcessedDelay = true)
    }
}
