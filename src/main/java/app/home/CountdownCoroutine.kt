/*
 * Lowers a shared Compose seconds state by one each second. onFinished runs when the state reaches
 * zero, and never if it starts at zero or below.
 */
package app.home

import androidx.compose.runtime.MutableLongState
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay

suspend fun countdown(remainingSeconds: MutableLongState, onFinished: () -> Unit) {
    while (remainingSeconds.longValue > 0) {
        delay(1.seconds)
        remainingSeconds.longValue -= 1
        if (remainingSeconds.longValue == 0L) {
            onFinished()
        }
    }
}
