/*
 * Immutable snapshot of a screen's bitmap, detected objects, suggested ids and scanning, removing,
 * navigation and tooltip flags, all defaulting to null, empty or false.
 */
package app.erase.nav

import android.graphics.Bitmap
import ixvelio.app.remove.network.model.DetectObjectModel

data class UiState(
    val bitmap: Bitmap? = null,
    val detectedObjects: List<DetectObjectModel>? = null,
    val suggestedObjectIds: List<Int> = emptyList(),
    val isScanning: Boolean = false,
    val isRemoving: Boolean = false,
    val navigateToResult: Boolean = false,
    val showTooltip: Boolean = false
)
