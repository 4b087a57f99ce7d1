/*
 * Fetches the collection list from the API, passing the client id string resource.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.stock

import ixvelio.app.remove.R

internal suspend fun StockImagePickerViewModel.clientId() =
    repository.api.getCollections(repository.context.getString(R.string.unsplash_client_id))
