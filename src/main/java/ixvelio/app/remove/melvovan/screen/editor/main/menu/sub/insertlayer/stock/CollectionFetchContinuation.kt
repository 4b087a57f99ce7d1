/*
 * Fetches the photos of the collection named by query, passing the client id string resource.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.stock

import ixvelio.app.remove.R

internal suspend fun StockImagePickerViewModel.collectionFetch(query: String) =
    repository.api.getCollectionPhotos(query, repository.context.getString(R.string.unsplash_client_id))
