/*
 * Immutable state for a background-editing screen: the bitmap being edited, background choices and
 * selection, opacity and blur, loading and export results, and save limits.
 */
package ixvelio.app.remove.screen.removebg.editbackground

import android.graphics.Bitmap
import android.net.Uri
import loading.LoadingState
import app.remove.ui2.ImageInfo

/**
 * Every property is a val, so each change is a copy(); defaults start on tab 0 with nothing
 * selected, opacity 100 and blur 1.
 */
data class EditBackgroundUiModel(
    val editBitmap: Bitmap? = null,
    val backgroundTypes: List<BackgroundType>? = null,
    val selectedTabIndex: Int = 0,
    val selectedItemId: Pair<BackgroundType?, String?>? = null,
    val opacity: Float = 100f,
    val blur: Float = 1f,
    val progressLoading: LoadingState? = null,
    val exportedUri: Uri? = null,
    val shouldShowSaveImagePopup: Boolean = false,
    val objectInfo: ImageInfo? = null,
    val backgroundInfo: ImageInfo? = null,
    val availableSaveCount: Int? = null,
)
