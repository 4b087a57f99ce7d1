/*
 * Holds the sky wizard's screen state as one immutable value, replaced through copy in the view
 * model's state updates.
 */
package ixvelio.app.remove.screen.skywizard

import android.graphics.Bitmap
import android.net.Uri
import ixvelio.app.remove.data.PhotoBackground
import loading.LoadingState

data class SkyWizardUiModel
    (
    val editBitmap: Bitmap? = null,
    val maskBitmap: Bitmap? = null,
    val backgrounds: List<PhotoBackground>? = null,
    val selectedTabIndex: Int = 0,
    val selectedItem: PhotoBackground? = null,
    val skyAlpha: Float = 100f,
    val averageColorAlpha: Float = 50f,
    val averageColor: Int? = null,
    val progressLoading: LoadingState? = null,
    val hasError: Boolean = false,
    val imageUri: Uri? = null,
    val isPro: Boolean = false
) {
    // Lists all twelve properties in declaration order, the same shape a data class would
    // generate.
    override fun toString(): String =
        "SkyWizardUiModel(editBitmap=$editBitmap, maskBitmap=$maskBitmap, backgrounds=$backgrounds, " +
            "selectedTabIndex=$selectedTabIndex, selectedItem=$selectedItem, skyAlpha=$skyAlpha, " +
            "averageColorAlpha=$averageColorAlpha, averageColor=$averageColor, progressLoading=$progressLoading, " +
            "hasError=$hasError, imageUri=$imageUri, isPro=$isPro)"
}
