package ixvelio.app.remove.screen.removebg.editbackground

import app.remove.ui2.ImageInfo
import kotlinx.coroutines.flow.update

// kind 0: colour picked in the colour picker dialog, any other: background moved on the pad
class EditBackgroundListener(
    private val fragment: EditBackgroundFragment,
    private val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        val viewModel = fragment.viewModel
        when (kind) {
            0 -> {
                // The picked colour is selected under the colour tab, so the tab comes forward
                // and the swatch is highlighted when the colour is one of the list.
                val colorType = viewModel.state.value.backgroundTypes
                    ?.firstOrNull { it is BackgroundTypeColor } ?: return
                viewModel.selectBackground(colorType, value as String)
            }

            else -> {
                // The new background transform is kept in state and recorded as one undo step.
                viewModel.state.update { it.copy(backgroundInfo = value as ImageInfo?) }
                viewModel.pushHistory()
            }
        }
    }
}
