package app.editor3

import android.view.View
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ixvelio.app.remove.screen.editor.MainEditorActivity
import premium.PremiumIntents

/**
 * Click listeners for editor buttons: [kind] 0 starts a task on the editor view model,
 * any other value opens the premium plan screen.
 */
internal class EditorClickListener(
    private val activity: MainEditorActivity,
    private val kind: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val viewModel = activity.viewModel
                // Launched in viewModelScope, so the task is tied to the view model rather than
                // this view and ends when the view model is cleared.
                viewModel.viewModelScope.launch { EraseObjectCoroutine(viewModel).run() }
            }

            else -> {
                // "select_filter" is passed as the source of the premium screen.
                activity.startActivity(PremiumIntents.newIntent(activity, "select_filter"))
            }
        }
    }
}
