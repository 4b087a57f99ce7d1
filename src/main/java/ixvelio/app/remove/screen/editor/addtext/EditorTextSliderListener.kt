/*
 * Slider change listener that writes one numeric style value into the editor view model state,
 * replacing the old value through update on each change.
 */
package ixvelio.app.remove.screen.editor.addtext

import com.google.android.material.slider.BaseOnChangeListener
import kotlinx.coroutines.flow.update

class EditorTextSliderListener(
    val activity: EditorTextInputActivity, val caseId: Int
) : BaseOnChangeListener<Any> {

    // caseId picks which style value of the editor state the slider edits
    override fun onValueChange(slider: Any, value: Float, fromUser: Boolean) {
        // fromUser is not checked, so values set from code also reach state. Any caseId above 7 or
        // below 0 sets shadowDistance.
        when  (caseId) {
            0 -> {
                // toInt truncates toward zero, so a slider value of 120.7 stores a line height of
                // 120; spacing in case 2 is cut the same way.
                val lineHeight = value.toInt()
                activity.viewModel.state.update { it.copy(lineHeight = lineHeight) }
            }

            1 -> {
                activity.viewModel.state.update { it.copy(textOpacity = value) }
            }

            2 -> {
                val spacing = value.toInt()
                activity.viewModel.state.update { it.copy(spacing = spacing) }
            }

            3 -> {
                activity.viewModel.state.update { it.copy(strokeOpacity = value) }
            }

            4 -> {
                activity.viewModel.state.update { it.copy(strokeSize = value) }
            }

            5 -> {
                activity.viewModel.state.update { it.copy(shadowOpacity = value) }
            }

            6 -> {
                activity.viewModel.state.update { it.copy(shadowBlur = value) }
            }

            7 -> {
                activity.viewModel.state.update { it.copy(shadowAngle = value) }
            }

            else -> {
                activity.viewModel.state.update { it.copy(shadowDistance = value) }
            }
        }
    }

}
