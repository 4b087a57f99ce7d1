/*
 * Collects pickerEvents with collectLatest, so a new event cancels an unfinished handle call for
 * the previous one.
 */
package app.editor3

import kotlinx.coroutines.flow.collectLatest
import ixvelio.app.remove.screen.editor.MainEditorActivity

class SaveStateObserver(private val activity: MainEditorActivity) {

    suspend fun observe() {
        activity.viewModel.pickerEvents().collectLatest(PickerEventCollector(activity)::handle)
    }

}
