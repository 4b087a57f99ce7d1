/*
 * Holds one cached outline mask bitmap with its size and edge sum.
 */
package app.layer.preview

import android.graphics.Bitmap

data class OutlineMask(
    val size: Int,
    val edgeSum: Int,
    val bitmap: Bitmap
)
