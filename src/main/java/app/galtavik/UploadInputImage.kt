/*
 * Implements the upload step passed to runUpload, sending the file behind imageUri under the name
 * input_image; toFile needs a file-scheme Uri.
 */
package app.galtavik

import androidx.core.net.toFile
import util.createFileReference
import ixvelio.app.remove.network.model.GaltaVikResponse
import ixvelio.app.remove.network.model.CustomResult

internal class UploadInputImage(private val viewModel: GaltaVikViewModel) : suspend () -> CustomResult<GaltaVikResponse> {

    override suspend fun invoke(): CustomResult<GaltaVikResponse> {
        val imageFile = viewModel.imageUri.value.toFile().createFileReference("input_image")
        return viewModel.configRepository.upload(imageFile)
    }
}
