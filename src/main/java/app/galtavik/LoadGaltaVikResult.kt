/*
 * Uploads the input image, then turns the response into masks for uiState. The acne mask is built
 * from the returned faces on the IO dispatcher. The whitening mask is decoded from base64 when
 * present. Only the acne mask decides between LoadedMasks and NoMasks.
 */
package app.galtavik

import app.util.CollectionUtils.runUpload
import koin.KoinGetter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import ixvelio.app.remove.network.model.GaltaVikResponse
import ixvelio.app.remove.network.model.CustomResult

internal class LoadGaltaVikResult(private val viewModel: GaltaVikViewModel) {

    suspend fun run() {
        val state = viewModel.uiState
        state.update { Loading }
        when (val result = runUpload(UploadInputImage(viewModel))) {
            is CustomResult.Success -> {
                val response = (result.data as GaltaVikResponse)
                // A missing faces list is treated as empty rather than failing.
                val faces = response.faces ?: emptyList()
                val acneBitmap = withContext(Dispatchers.IO) { MaskBitmapBuilder(faces, viewModel).build() }
                val response2 = (result.data as GaltaVikResponse)
                val base64 = response2.whitenMask
                val whiteningBitmap = if (base64 != null) KoinGetter.decodeBitmap(base64) else null
                if (acneBitmap != null) {
                    state.update { LoadedMasks(acneBitmap, whiteningBitmap) }
                } else {
                    state.update { NoMasks }
                }
            }
            is CustomResult.Error -> {
                // Errors emit an event and also set LoadFailed, so the screen leaves Loading.
                viewModel.emitErrorEvent(1400, LoadFailed)
                state.update { LoadFailed }
            }
            else -> {}
        }
    }
}
