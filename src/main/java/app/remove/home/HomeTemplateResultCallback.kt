package app.remove.home

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import ixvelio.app.remove.melvovan.data.MelvoVanHomeTemplateCategory
import ixvelio.app.remove.melvovan.screen.removebg.RemovedImageData
import kotlinx.coroutines.flow.update

/**
 * The cut-out home's activity results; kind picks the launcher. 0: the background remover's
 * cut-out, which becomes the home's; 1: a picked photo, which is cut out; 2: the category shown in
 * full, whose grown template list replaces the one the home holds. A cancelled result is dropped.
 */
class HomeTemplateResultCallback(
    private val fragment: HomeTemplateFragment,
    private val kind: Int,
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        val data = result.data?.takeIf { result.resultCode == Activity.RESULT_OK } ?: return
        when (kind) {
            0 -> data.getParcelableExtra<RemovedImageData>("data")?.let { fragment.viewModel().removedImage.value = it }
            1 -> data.data?.let { fragment.loadImage(it, needRemoveBg = true) }
            else -> data.getParcelableExtra<MelvoVanHomeTemplateCategory>("data")?.let { grown ->
                fragment.viewModel()._categories.update { categories -> categories.map { if (it.id == grown.id) grown else it } }
            }
        }
    }
}
