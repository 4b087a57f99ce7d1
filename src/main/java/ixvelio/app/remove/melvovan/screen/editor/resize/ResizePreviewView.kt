package ixvelio.app.remove.melvovan.screen.editor.resize

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import coil.load

/**
 * The resize screen's preview: the composed image as it will sit on the new canvas. "FILL" covers
 * the whole canvas and crops what overflows; "FIT" shows the whole image inside the canvas.
 */
class ResizePreviewView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs) {

    var resizeType: String = "FIT"
        set(value) {
            field = value
            scaleType = if (value == "FILL") ScaleType.CENTER_CROP else ScaleType.FIT_CENTER
        }

    init {
        scaleType = ScaleType.FIT_CENTER
    }

    /** Shows the composed image saved at [uri]. */
    fun setImage(uri: Uri) {
        load(uri)
    }
}
