/*
 * Holds the immutable UI state of the restoration screen, which is replaced through copy;
 * editBitmapFilePath is the only field without a default.
 */
package app.remove.animevideo

import loading.LoadingState
import ixvelio.app.remove.data.SaveImageResult

internal data class RestorationUiModel(
    val editBitmapFilePath: String?,
    val imageId: String? = null,
    val outputImageId: String? = null,
    val outputFilePath: String? = null,
    val progressLoading: LoadingState? = null,
    val hasError: Boolean = false,
    val saveImageResult: SaveImageResult? = null,
    val showImageSavedMessage: Boolean = false,
    val showVideoSavedMessage: Boolean = false,
    val videoUrl: String? = null,
    val videoGalleryPath: String? = null,
    val videoInternalStoragePath: String? = null,
    val tab: Tab = Tab.IMAGE,
) {
    /**
     * Prefers the gallery copy, then the internal copy, then the remote URL, and skips empty
     * paths. For example, gallery "" and internal "/v.mp4" give "/v.mp4", and all null gives "".
     */
    fun getPlayablePath(): String = videoGalleryPath?.takeIf { it.isNotEmpty() }
        ?: videoInternalStoragePath?.takeIf { it.isNotEmpty() }
        ?: videoUrl
        .orEmpty()
}
