package ixvelio.app.remove.screen.removebg.editbackground

import android.view.View
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.flow.update

/**
 * The edit-background screen's click handlers, by [kind]: 0 undo, 1 redo, 2 the magic-cut banner
 * (back to the cut-out editor to refine the edge), 3 closing the banner, 4 back.
 */
class EditBackgroundClickListener(
    private val fragment: EditBackgroundFragment,
    private val kind: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        val viewModel = fragment.viewModel
        when (kind) {
            0 -> {
                // The last entry is the state shown; the one below it comes back.
                if (viewModel.history.size > 1) {
                    viewModel.redoHistory.push(viewModel.history.pop())
                    restore(viewModel, viewModel.history.peek())
                }
            }
            1 -> {
                if (viewModel.redoHistory.isNotEmpty()) {
                    val params = viewModel.redoHistory.pop()
                    viewModel.history.push(params)
                    restore(viewModel, params)
                }
            }
            2 -> {
                hideBanner()
                fragment.findNavController().navigateUp()
            }
            3 -> hideBanner()
            else -> fragment.findNavController().navigateUp()
        }
    }

    private fun hideBanner() {
        fragment.pendingBannerState.value = false
        fragment.binding?.magicCutBanner?.visibility = View.GONE
    }

    /** Puts the history entry [params] back into the state, and the pad's objects where it says. */
    private fun restore(viewModel: EditBackgroundViewModel, params: HistoryParams) {
        viewModel.historySize.value = viewModel.history.size
        viewModel.state.update {
            it.copy(
                selectedItemId = params.selectedItemId,
                opacity = params.opacity,
                blur = params.blur,
                objectInfo = params.objectInfo,
                backgroundInfo = params.backgroundInfo,
            )
        }
        fragment.binding?.vSnapPad?.setObjectTransform(params.objectInfo)
        fragment.updateButtonStates()
    }
}
