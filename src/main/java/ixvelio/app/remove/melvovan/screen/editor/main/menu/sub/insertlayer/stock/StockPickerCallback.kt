/*
 * Maps each eventId to one reaction on StockFragment: collection and photo taps, search text edits
 * and submissions, freshly loaded lists, and tab switches. Each branch casts p1 to the type its
 * event carries, so a wrong payload throws ClassCastException. Loading work is launched in the
 * view model's viewModelScope rather than run here.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.stock

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ixvelio.app.remove.melvovan.data.editor.stock.StockCollectionItem
import ixvelio.app.remove.melvovan.data.editor.stock.StockPhotoItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.view.InsertLayerTab

// Handles one of the stock fragment's events, chosen by eventId.
class StockPickerCallback(
  private val owner: StockFragment,
  private val eventId: Int,
) : (Any?) -> Unit {

  override fun invoke(p1: Any?) {
    when (eventId) {
      0 -> {
        val item = p1 as StockCollectionItem
        owner.stockViewModel.stockTitleFlow.value = item.title.orEmpty()
        owner.refreshVisibility()
        // Tapping the collection already open updates the title but starts no second load.
        if (owner.viewModel.searchQuery != item.id) {
          val viewModel = owner.viewModel
          val id = item.id
          viewModel.searchQuery = id
          viewModel.viewModelScope.launch { viewModel.collectionPhotoCollect(id) }
        }
      }
      1 -> {
        val text = p1 as CharSequence?
        if (text.isNullOrBlank()) {
          owner.showCollection()
        }
      }
      2 -> {
        val query = p1 as String
        if (query.isNotBlank()) {
          owner.refreshVisibility()
          // searchQuery also holds the opened collection's id; repeating the same search does not
          // fetch again.
          if (query != owner.viewModel.searchQuery) {
            val viewModel = owner.viewModel
            if (query.isNotBlank()) {
              viewModel.searchQuery = query
              viewModel.viewModelScope.launch { viewModel.photoCollect(query) }
            }
          }
        }
      }
      3 -> {
        // The cast checks only that p1 is a List; element types are not verified until the items
        // are read.
        val items = p1 as List<StockCollectionItem>
        owner.collectionController.items = items
      }
      4 -> {
        val photoItems = p1 as List<StockPhotoItem>
        // An empty result keeps the previously shown photos.
        if (photoItems.isNotEmpty()) {
          owner.photoController.items = photoItems
        }
      }
      5 -> {
        owner.showCollection()
      }
      6 -> {
        if (p1 === InsertLayerTab.STOCK) {
          val viewModel = owner.viewModel
          // hasLoaded keeps later selections of the stock tab from loading the collections again.
          if (!viewModel.hasLoaded) {
            viewModel.viewModelScope.launch { viewModel.searchCollect() }
          }
        }
      }
      else -> {
        // Reached for eventId 7 from StockControllerFactory and for any other unlisted id.
        val item = p1 as StockPhotoItem
        owner.stockViewModel.addLayer(item)
        com.bumptech.glide.c_2.d("url" to item.url.orEmpty())
      }
    }
  }

}
