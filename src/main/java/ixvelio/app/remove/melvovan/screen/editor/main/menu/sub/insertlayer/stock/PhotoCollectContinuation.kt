/*
 * Runs the photo search for query inside safeApiCall, emits a success's data to selected, hands an
 * error to emitErrorResult and ignores any other result.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.stock

import ixvelio.app.remove.network.model.CustomResult
import app.util.CollectionUtils

internal suspend fun StockImagePickerViewModel.photoCollect(query: String) {
    when (val result = CollectionUtils.safeApiCall { photoSearch(query) }) {
        is CustomResult.Success -> selected.emit(result.data)
        is CustomResult.Error -> emitErrorResult(result)
        else -> {}
    }
}
