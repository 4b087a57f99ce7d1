package app.home

import kotlinx.coroutines.delay

suspend fun runCounterStep(step: Int, state: f0.e_2, target: Int) {
    delay(283L)
    // Counts up one step per 283 ms below 999, then sets target.
    if (step < 999) {
        f0.g0_2.g(state, step + 1)
    } else {
        f0.g0_2.t(state, target)
    }
}
