/*
 * Applies each retouch state to the editor. Saved turns auto light on with the new URI and Failed
 * turns it off; both then hide loading and reset the state to Idle. Retouching shows loading, and
 * Idle matches no branch.
 */
package app.editor.background

import app.history.EditorAction
import app.editor.BaseActivity
import kotlinx.coroutines.flow.update
import ixvelio.app.remove.melvovan.screen.editor.main.LayerEditorActivity

class ResultEventCollector(
    private val activity: LayerEditorActivity,
) : suspend (RetouchState) -> Unit {

    override suspend fun invoke(event: RetouchState) {
        when {
            event is Saved -> {
                activity.setImageLayer(
                    layerId = event.layerId,
                    isAutoLightOn = true,
                    autoLightUri = event.uri,
                    action = EditorAction.AUTO_LIGHT,
                )
                activity.hideLoading()
                // The reset to Idle means a later collection does not apply the same result again.
                activity.retouchViewModel.uiState.update { Idle }
            }

            event == Retouching -> {
                BaseActivity.showEmptyLoading(activity)
            }

            event is Failed -> {
                activity.setImageLayer(
                    layerId = event.layerId,
                    isAutoLightOn = false,
                )
                activity.hideLoading()
                activity.retouchViewModel.uiState.update { Idle }
            }
        }
    }

}
