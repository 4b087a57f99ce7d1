package homebase

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.enhance.EditorScope
import app.enhance.ImageProcessor
import data.RemoteDataSource
import home.HomeViewModel
import ixvelio.app.remove.melvovan.screen.home.MelvoVanRemoveBackgroundItem
import ixvelio.app.remove.melvovan.screen.removebg.RemovedImageData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import network.auth.ConfigRepository
import removebg.RemovedImageSaver

/**
 * The cut-out home's state: the template categories it offers ([HomeViewModel]) and the user's
 * cut-out they are shown with.
 */
class HomeTemplateViewModel(
    dataSource: RemoteDataSource,
    imageProcessor: ImageProcessor,
    editorScope: EditorScope,
    context: Context,
    configRepository: ConfigRepository,
) : HomeViewModel(dataSource, imageProcessor, editorScope, context, configRepository) {

    /** Writes the pieces of a removal to files. */
    private val imageSaver = RemovedImageSaver(imageProcessor)

    /** The cut-out; null until the user has one. */
    val removedImage = MutableStateFlow<RemovedImageData?>(null)

    /** Makes the removal [item] the home's cut-out, once its pieces are written. */
    fun setRemoveBackgroundItem(item: MelvoVanRemoveBackgroundItem) {
        viewModelScope.launch(Dispatchers.IO) {
            imageSaver.saveRemovedImage(item.removedUri, item.box, item.originUri, item.label)
                ?.let { removedImage.value = it }
        }
    }
}
