/*
 * Click handler shared by three AiArt buttons, with its behavior fixed by the action given at
 * construction.
 */
package ixvelio.app.remove.screen.aiart

import android.view.View
import kotlinx.coroutines.flow.update

// 0: retry, 1: open the effect picker, otherwise: clear the applied style
class AiArtClickListener(
    private val activity: AiArtActivity,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                activity.viewModel.transformImage()
            }
            1 -> {
                activity.launchEffectPicker()
            }

            else -> {
                val viewModel = activity.viewModel
                // Clearing the shown result makes updateUi skip loading and lets back leave
                // without a prompt. update applies the copy atomically before the selection is
                // reset.
                viewModel.uiState.update { state ->
                    state.copy(
                        selectedResultPath = null
                    )
                }
                viewModel.setEffect(null)
            }
        }
    }
}
