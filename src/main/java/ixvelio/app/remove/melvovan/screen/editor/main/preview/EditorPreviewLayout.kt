package ixvelio.app.remove.melvovan.screen.editor.main.preview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import ixvelio.app.remove.melvovan.data.template.AspectRatio

/**
 * Holds the layer preview and keeps it at the template's aspect ratio: the largest box of that
 * ratio that fits the space the parent offers, e.g. a 1080:1920 template in a 900 by 900 area
 * measures 506 by 900.
 */
class EditorPreviewLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /** Null until setAspectRatio is called; the layout then takes the space it is given. */
    var aspectRatio: AspectRatio? = null
        private set

    fun setAspectRatio(ratio: AspectRatio) {
        aspectRatio = ratio
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val ratio = aspectRatio
        val availableWidth = MeasureSpec.getSize(widthMeasureSpec)
        val availableHeight = MeasureSpec.getSize(heightMeasureSpec)
        // Without a ratio, or without a bound on either side, there is nothing to fit.
        if (ratio == null || ratio.width <= 0 || ratio.height <= 0 || availableWidth == 0 || availableHeight == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        var width = availableWidth
        var height = (availableWidth.toLong() * ratio.height / ratio.width).toInt()
        if (height > availableHeight) {
            height = availableHeight
            width = (availableHeight.toLong() * ratio.width / ratio.height).toInt()
        }
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY),
        )
    }
}
