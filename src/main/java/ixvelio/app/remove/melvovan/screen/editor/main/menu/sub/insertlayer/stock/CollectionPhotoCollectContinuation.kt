package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.stock

import ixvelio.app.remove.network.model.CustomResult
import app.util.CollectionUtils

/**
 * Loads the photos of the collection [collectionId]: on success, publishes them to selected;
 * errors are reported, and any other result is dropped.
 */
internal suspend fun StockImagePickerViewModel.collectionPhotoCollect(collectionId: String) {
    when (val result = CollectionUtils.safeApiCall { collectionFetch(collectionId) }) {
        is CustomResult.Success -> selected.emit(result.data)
        is CustomResult.Error -> emitErrorResult(result)
        else -> {}
    }
}
