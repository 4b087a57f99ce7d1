package app.remove.home

import android.content.Intent
import android.net.Uri
import ixvelio.app.remove.melvovan.screen.backgroundgeneration.BackgroundGenerationActivity
import ixvelio.app.remove.melvovan.screen.home.MelvoVanRemoveBackgroundItem
import ixvelio.app.remove.melvovan.screen.removebg.DetectAndRemoveBackgroundActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

/**
 * Brings the picture at [uri] into the cut-out home. A photo ([needRemoveBg]) goes to the
 * background remover, whose cut-out comes back through the edit launcher; a picture already cut
 * out becomes the home's cut-out as it is. With [needGenBg], background generation opens once the
 * home holds the new cut-out.
 */
class ImportImageJob(
    private val fragment: HomeTemplateFragment,
    private val uri: Uri,
    private val needRemoveBg: Boolean,
    private val needGenBg: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = fragment.viewModel()
        val previous = viewModel.removedImage.value
        if (needRemoveBg) {
            fragment.editLauncher.launch(
                Intent(fragment.requireContext(), DetectAndRemoveBackgroundActivity::class.java)
                    .putExtra("FROM_EDITOR", false)
                    .setData(uri)
            )
        } else {
            viewModel.setRemoveBackgroundItem(MelvoVanRemoveBackgroundItem(uri, uri, null, null))
        }
        if (needGenBg) {
            val removed = viewModel.removedImage.filterNotNull().first { it != previous }
            fragment.startActivity(Intent(fragment.requireContext(), BackgroundGenerationActivity::class.java).putExtra("data", removed))
        }
    }
}
