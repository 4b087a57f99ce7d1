package insertlayer

import android.content.Context
import android.os.Parcelable
import app.editor.SubscriptionViewModel
import app.enhance.EditorScope
import app.enhance.ImageProcessor
import ixvelio.app.remove.melvovan.data.editor.stock.StockCollectionItem
import ixvelio.app.remove.melvovan.data.editor.stock.StockPhotoItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.view.InsertLayerTab
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import network.auth.ConfigRepository

/**
 * Shared by the insert-layer (and replace-background) sheet and its pages, in the hosting
 * activity's store: the page chosen, the stock page's state, and the item picked, which the sheet
 * sends as its result.
 */
class InsertLayerViewModel(
    imageProcessor: ImageProcessor,
    subscriptionRepository: EditorScope,
    context: Context,
    configRepository: ConfigRepository,
) : SubscriptionViewModel(imageProcessor, subscriptionRepository, context, configRepository) {

    /** The page shown in the sheet. */
    val tabState = MutableStateFlow(InsertLayerTab.GALLERY)

    /** The stock collections listed on the stock page. */
    val collections = MutableStateFlow<List<StockCollectionItem>>(emptyList())

    /** The stock photos of the last search or opened collection. */
    val searchResults = MutableStateFlow<List<StockPhotoItem>>(emptyList())

    /** True when the last submitted stock search was blank. */
    val isSearchEmpty = MutableStateFlow(false)

    /** The stock query last submitted; empty while the collections are shown. */
    val searchQuery = MutableStateFlow("")

    /** The title of the opened stock collection or search; null or empty gives the sheet's own. */
    val stockTitleFlow = MutableStateFlow<String?>(null)

    /**
     * Whether the stock page shows photos rather than its collections, so the sheet offers a way
     * back: after a search was submitted, blank or not.
     */
    val stockVisibleFlow: Flow<Boolean> = combine(tabState, isSearchEmpty, searchQuery) { tab, empty, query ->
        tab == InsertLayerTab.STOCK && (empty || query.isNotEmpty())
    }

    /** The sheet's back icon was pressed; the stock page goes back to its collections. */
    val backEvent = MutableSharedFlow<Unit>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    private val _resultFlow = MutableSharedFlow<Parcelable>(extraBufferCapacity = 1)

    /** Each item picked on any page, sent by the sheet as its result. */
    val resultFlow: Flow<Parcelable> = _resultFlow.asSharedFlow()

    /** The collection page's name for this view model, which adds its picks as layers. */
    val addLayerViewModel: InsertLayerViewModel
        get() = this

    /** Hands [item] to the sheet, which sends it to the editor as the layer to add. */
    fun addLayer(item: Parcelable) {
        _resultFlow.tryEmit(item)
    }
}
