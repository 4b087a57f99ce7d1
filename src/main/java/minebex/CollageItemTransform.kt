/*
 * Holds the edits for one collage cell, keyed by collageItemId: a replacement image, mirror and
 * vertical flip, rotation, filter and adjustments.
 */
package minebex

import android.net.Uri
import app.editor3.LutFilterState
import ixvelio.app.remove.screen.editor.adjustment.AdjustmentSet

data class CollageItemTransform(
    val collageItemId: String,
    val replaceUri: Uri? = null,
    val isMirrorApplied: Boolean = false,
    val isVerticalFlipApplied: Boolean = false,
    val rotationDegree: Int = 0,
    val filterState: LutFilterState? = null,
    val adjustState: AdjustmentSet? = null,
)
