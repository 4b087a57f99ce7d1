/*
 * Sends template flow values to updateMenuTemplateListUi; collectLatest cancels any still-running
 * call when a newer value arrives.
 */
package app.editor3

import kotlinx.coroutines.flow.collectLatest
import ixvelio.app.remove.screen.editor.MainEditorActivity

class TemplateListCollector(private val activity: MainEditorActivity) {
    suspend operator fun invoke() {
        activity.viewModel.templateFlow.collectLatest(
            activity::updateMenuTemplateListUi
        )
    }
}
