/*
 * Composes the sky picture off the main thread, saves it and publishes its file Uri in state.
 */
package ixvelio.app.remove.screen.skywizard

import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import ixvelio.app.remove.screen.skywizard.SkyWizardViewModel.Companion.resetEditState
import java.io.File

internal class SaveSkyBitmap(private val viewModel: SkyWizardViewModel) {
    suspend fun execute() {
        val composed = withContext(Dispatchers.IO) {
            ComposeSkyBitmap(viewModel).execute()
        }
        // Both failure paths emit SkySaveError and reset the edit state.
        if (composed == null) {
            viewModel.emitErrorEvent(1400, SkySaveError)
            viewModel.resetEditState()
            return
        }
        val savedPath = viewModel.imageProcessor.save(composed)
        // A null save path becomes a null Uri and takes the failure branch.
        val savedUri = savedPath?.let { Uri.fromFile(File(it)) }
        if (savedUri != null) {
            // On success the progress is cleared here directly instead of through resetEditState.
            viewModel.state.update { it.copy(progressLoading = null, imageUri = savedUri) }
        } else {
            viewModel.emitErrorEvent(1400, SkySaveError)
            viewModel.resetEditState()
        }
    }
}
