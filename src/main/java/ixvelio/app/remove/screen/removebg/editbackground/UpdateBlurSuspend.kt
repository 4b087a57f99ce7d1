/*
 * Waits 100 ms before storing blur; if the coroutine is cancelled during the wait, the value is
 * not stored.
 */
package ixvelio.app.remove.screen.removebg.editbackground

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

internal suspend fun updateBlur(viewModel: EditBackgroundViewModel, blur: Float) {
  delay(100)
  viewModel.state.update { it.copy(blur = blur) }
}
