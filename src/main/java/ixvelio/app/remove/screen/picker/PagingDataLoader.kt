/*
 * A suspend block that empties the image picker's list; it never uses the scope it is given.
 */
package ixvelio.app.remove.screen.picker

import androidx.paging.PagingData
import kotlinx.coroutines.CoroutineScope

class PagingDataLoader(
    val activity: ImagePickerActivity,
): suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Clears the image list by submitting empty paging data
        activity.imagePickerController.submitData(PagingData.empty())
    }
}
