/*
 * Publishes the image processor's temp file path as a file Uri, emitting it once into the given
 * flow collector.
 */
package app.galtavik

import android.net.Uri
import kotlinx.coroutines.flow.FlowCollector
import java.io.File

internal class EmitTempFileUri(private val viewModel: GaltaVikViewModel) {

    suspend fun run(collector: FlowCollector<Uri>) {
        val path = viewModel.imageProcessor.tempFilePath()
        val uri = Uri.fromFile(File(path))
        collector.emit(uri)
    }
}
