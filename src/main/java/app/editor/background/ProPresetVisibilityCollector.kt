/*
 * Passes every value of the view model's proPresetFlow to the activity's
 * updateProPresetViewVisibility, suspending as long as the flow keeps emitting.
 */
package app.editor.background

import kotlinx.coroutines.flow.collectLatest
import ixvelio.app.remove.melvovan.screen.editor.main.LayerEditorActivity

internal class ProPresetVisibilityCollector(
    private val activity: LayerEditorActivity
) {
    suspend fun collect() {
        activity.viewModel2.proPresetFlow.collectLatest(activity::updateProPresetViewVisibility)
    }

}
