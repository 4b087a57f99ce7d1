package collection

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.editor.SubscriptionViewModel
import app.editor.collection.CollectionResultCollector
import app.enhance.EditorScope
import app.enhance.ImageProcessor
import ixvelio.app.remove.melvovan.data.editor.ImageGraphicShape
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import network.auth.ConfigRepository

/**
 * The insert-layer sheet's collection tab. The shapes are fetched once, when the view model is
 * made; until then [documentLimit] holds null.
 */
class CollectionViewModel(
    imageProcessor: ImageProcessor,
    authRepository: EditorScope,
    context: Context,
    configRepository: ConfigRepository
) : SubscriptionViewModel(imageProcessor, authRepository, context, configRepository) {

    /** The API the collection is fetched from. */
    val repository: ConfigRepository = configRepository

    /** The collection's shapes, or null before the first successful fetch. */
    val documentLimit = MutableStateFlow<List<ImageGraphicShape>?>(null)

    init {
        viewModelScope.launch { CollectionResultCollector(this@CollectionViewModel).collect() }
    }
}
