/*
 * Watches the view model's image URI, skips null values and loads each new URI into the crop view
 * through LoadImageUri. collectLatest cancels a load call still running when another URI arrives.
 */
package ixvelio.app.remove.screen.removebg.crop

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

class ObserveImageUri(private val fragment: CropImageFragment) :
    suspend (@JvmSuppressWildcards CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        fragment.viewModel.imageUri.filterNotNull().collectLatest(LoadImageUri(fragment))
    }
}
