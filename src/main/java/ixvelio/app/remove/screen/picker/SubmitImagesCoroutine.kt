package ixvelio.app.remove.screen.picker

import androidx.paging.PagingData

/**
 * Submits empty paging data to the image picker controller, clearing the grid.
 */
class SubmitImagesCoroutine(private val activity: SimpleImagePickerActivity) {

    suspend fun submitImages() {
        // submitData suspends until a newer submission replaces it or the coroutine is cancelled.
        activity.imagePickerController
            .submitData(PagingData.empty())
    }
}
