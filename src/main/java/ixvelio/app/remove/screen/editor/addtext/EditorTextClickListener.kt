/*
 * Handles taps on the text editor's style buttons, with caseId fixing each listener to one action.
 * Alignment cases go through viewModel.updateAlignment. Style toggles read the current flag from
 * viewModel.state and write its negation back with update. Case 6 ends the editor: it copies the
 * style from state into a new EditorTextStyle, attaches that and the typed text to a result
 * Intent, and finishes the activity with RESULT_OK.
 */
package ixvelio.app.remove.screen.editor.addtext

import android.app.Activity
import android.content.Intent
import android.view.View
import com.inmobi.ads.rendering.cK.iStE
import kotlinx.coroutines.flow.update

class EditorTextClickListener(
    val activity: EditorTextInputActivity, val caseId: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        // caseId 0 to 6 map to fixed actions; any other value, such as 7 or -1, falls to the else
        // branch and toggles strikethrough.
        when  (caseId) {
            0 -> {
                activity.viewModel.updateAlignment(TextAlignment.LEFT)
            }

            1 -> {
                activity.viewModel.updateAlignment(TextAlignment.RIGHT)
            }

            2 -> {
                activity.viewModel.updateAlignment(TextAlignment.CENTER)
            }

            3 -> {
                // The new value is taken from state.value before update, so each tap flips true to
                // false or false to true; cases 4, 5 and else work the same way.
                val isBold = !activity.viewModel.state.value.isBold
                activity.viewModel.state.update { it.copy(isBold = isBold) }
            }

            4 -> {
                val isItalic = !activity.viewModel.state.value.isItalic
                activity.viewModel.state.update { it.copy(isItalic = isItalic) }
            }

            5 -> {
                val isUnderline = !activity.viewModel.state.value.isUnderline
                activity.viewModel.state.update { it.copy(isUnderline = isUnderline) }
            }

            6 -> {
                // finish with result
                val text = activity.binding.input.text.toString()
                // Throws IllegalArgumentException when savedState holds no EditorTextStyle under
                // "text_style". Its id is the only value taken from it, which keeps the returned
                // style tied to the one being edited.
                val originalStyle = requireNotNull(activity.viewModel.savedState.get<EditorTextStyle>("text_style"))
                val result = Intent()
                // Every other field comes from the current state, so slider, toggle and alignment
                // edits all reach the result.
                val newState= EditorTextStyle(
                    id = originalStyle.id,
                    selectedFont = activity.viewModel.state.value.selectedFont,
                    textColor = activity.viewModel.state.value.textColor,
                    spacing = activity.viewModel.state.value.spacing,
                    lineHeight = activity.viewModel.state.value.lineHeight,
                    textAlignment = activity.viewModel.state.value.textAlignment,
                    isBold = activity.viewModel.state.value.isBold,
                    isItalic = activity.viewModel.state.value.isItalic,
                    isUnderline = activity.viewModel.state.value.isUnderline,
                    isStrikeThrough = activity.viewModel.state.value.isStrikeThrough,
                    textOpacity = activity.viewModel.state.value.textOpacity,
                    strokeColor = activity.viewModel.state.value.strokeColor,
                    strokeOpacity = activity.viewModel.state.value.strokeOpacity,
                    strokeSize = activity.viewModel.state.value.strokeSize,
                    shadowColor = activity.viewModel.state.value.shadowColor,
                    shadowOpacity = activity.viewModel.state.value.shadowOpacity,
                    shadowBlur = activity.viewModel.state.value.shadowBlur,
                    shadowAngle = activity.viewModel.state.value.shadowAngle,
                    shadowDistance = activity.viewModel.state.value.shadowDistance
                )

                result.putExtra(iStE.nLArvQyu, text)
                // The same "text_style" key names both the incoming saved style and this result
                // extra.
                result.putExtra("text_style", newState)
                activity.setResult(Activity.RESULT_OK, result)
                activity.finish()
            }

            else -> {
                val isStrikeThrough = !activity.viewModel.state.value.isStrikeThrough
                activity.viewModel.state.update { it.copy(isStrikeThrough = isStrikeThrough) }
            }
        }
    }

}
