package app.ui.util

import android.graphics.Bitmap
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import utils.BitmapLayoutUtils

/**
 * Places this view (a watermark container) over the part of [textureView] where [bitmap] shows
 * when fitted into it; brought in from the AppUtils holder, which stays out of the build.
 */
fun View.fitBitmapToView(textureView: View, bitmap: Bitmap) {
    // Calculate the aspect ratio of the bitmap
    val imageAspectRatio = bitmap.width.toFloat() / bitmap.height

    val textureViewSize = BitmapLayoutUtils.calculateFitSize(
        imageAspectRatio,
        textureView.width,
        textureView.height
    )

    // Worked number: for a 1000×500 view and a fit size of 800×500, the left margin is 100
    // and the bottom margin is 0.
    val topBottomMargin = (textureView.width - textureViewSize.width) / 2
    val leftRightMargin = (textureView.height - textureViewSize.height) / 2

    // The view's layoutParams must be ConstraintLayout.LayoutParams, otherwise the cast
    // throws.
    val layoutParams = (layoutParams as ConstraintLayout.LayoutParams)
    layoutParams.setMargins(
        topBottomMargin,   // Left margin
        0, // Top margin
        0, // Right margin
        leftRightMargin  // Bottom margin
    )
    // Apply the layoutParams to the view
    this.layoutParams = layoutParams
}
