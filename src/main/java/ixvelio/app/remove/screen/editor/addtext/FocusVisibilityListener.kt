/*
 * Reacts to tab selection events in the text editor. Kind 0 switches between the keyboard, style
 * and font panels. Any other kind switches between the align, text, stroke and shadow sub-panels.
 * Events that are null, carry no index or carry a negative index are ignored.
 */
package ixvelio.app.remove.screen.editor.addtext

import af.VisibilityEvent
import af.VisibilityListener
import android.view.inputmethod.InputMethodManager

class FocusVisibilityListener(
    private val activity: EditorTextInputActivity,
    private val kind: Int,
) : VisibilityListener {
    override fun onSelected(event: VisibilityEvent?) {
        val index: Int?
        when (kind) {
            0 -> {
                val normalizedIndex = event?.index?.takeIf { eventIndex -> eventIndex >= 0 }
                if (normalizedIndex != null) {
                    val autoFocusIndex = normalizedIndex
                    // Index 0 is the typing tab: focus the input and ask the system keyboard to
                    // appear.
                    if (autoFocusIndex == 0) {
                        val showKeyboardView = activity.binding.textInput
                        showKeyboardView.requestFocus()
                        val showKeyboard =
                            activity.getSystemService("input_method") as InputMethodManager
                        showKeyboard.showSoftInput(showKeyboardView, 1)
                    } else {
                        // For example, index 1 shows the style layout and hides the font layout,
                        // index 2 does the reverse, and any other index hides both. In each case
                        // the input loses focus and the keyboard is hidden.
                        activity.binding.fontLayout.visibility = if (autoFocusIndex == 2) 0 else 8
                        activity.binding.styleLayout.visibility = if (autoFocusIndex == 1) 0 else 8
                        val hideKeyboard = activity.binding.textInput
                        hideKeyboard.clearFocus()
                        (activity.getSystemService("input_method") as InputMethodManager)
                            .hideSoftInputFromWindow(hideKeyboard.getWindowToken(), 0)
                    }
                }
            }

            else -> {
                index = event?.index?.takeIf { eventIndex -> eventIndex >= 0 }
                if (index != null) {
                    val selectedIndex = index
                    // Exactly one of the four layouts is shown for indices 0 to 3; a larger index
                    // hides all four.
                    activity.binding.alignLayout.visibility = if (selectedIndex == 0) 0 else 8
                    activity.binding.textLayout.visibility = if (selectedIndex == 1) 0 else 8
                    activity.binding.strokeLayout.visibility = if (selectedIndex == 2) 0 else 8
                    activity.binding.shadowLayout.visibility = if (selectedIndex == 3) 0 else 8
                }
            }
        }
    }
}
