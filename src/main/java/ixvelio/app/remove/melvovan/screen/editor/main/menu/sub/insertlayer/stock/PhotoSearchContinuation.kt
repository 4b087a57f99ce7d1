/*
 * Searches photos matching query through the API, passing the client id string resource.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.stock

import ixvelio.app.remove.R

internal suspend fun StockImagePickerViewModel.photoSearch(query: String) =
    repository.api.searchPhotos(query, repository.context.getString(R.string.unsplash_client_id))
