/*
 * Loads the collection list inside safeApiCall; on success it emits the data to images and then
 * sets hasLoaded, an error goes to emitErrorResult, and any other result is ignored.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.stock

import ixvelio.app.remove.network.model.CustomResult
import app.util.CollectionUtils

internal suspend fun StockImagePickerViewModel.searchCollect() {
    when (val result = CollectionUtils.safeApiCall { clientId() }) {
        is CustomResult.Success -> {
            images.emit(result.data)
            hasLoaded = true
        }
        is CustomResult.Error -> emitErrorResult(result)
        else -> {}
    }
}
