/*
 * Dispatches editor toolbar clicks by the constructor's id. Id 2 resets the editor view, id 4
 * finishes the activity, and id 5 opens a premium intent. Every other id, including 0, 1 and 3,
 * calls onDoneClicked.
 */
package app.editor.background

import android.view.View
import premium.PremiumIntents
import ixvelio.app.remove.melvovan.screen.editor.main.LayerEditorActivity

// id selects which editor button this listener serves
internal class ToolbarClickListener(
    private val activity: LayerEditorActivity,
    private val id: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.apply {
            when (id) {
                0 -> {
                    onDoneClicked()
                }


                1 -> {
                    onDoneClicked()
                }

                2 -> {
                    resetEditorView()
                }

                3 -> {
                    onDoneClicked()
                }

                4 -> {
                    finish()
                }

                5 -> {
                    // The intent carries "select_template" and is launched through photoLauncher,
                    // so its result reaches that launcher's callback and not a separate one.
                    val intent = PremiumIntents.newIntent(this, "select_template")
                    photoLauncher.launch(intent)
                }


                else -> {
                    onDoneClicked()
                }
            }
        }
    }
}
