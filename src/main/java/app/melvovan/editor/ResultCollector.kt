package app.melvovan.editor

import android.app.Activity
import android.content.Intent
import ixvelio.app.remove.melvovan.screen.cutout.editor.MelvoVanRemoveBackgroundMainEditorActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull

/**
 * Once the refined mask is saved, the screen closes with RESULT_OK and the mask's URI under the
 * "data" extra.
 */
class ResultCollector(
    private val activity: MelvoVanRemoveBackgroundMainEditorActivity,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        activity.viewModel.savedMaskUri.filterNotNull().collect { uri ->
            activity.setResult(Activity.RESULT_OK, Intent().putExtra("data", uri))
            activity.finish()
        }
    }
}
