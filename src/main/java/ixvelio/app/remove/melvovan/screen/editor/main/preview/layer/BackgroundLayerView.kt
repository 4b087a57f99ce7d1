package ixvelio.app.remove.melvovan.screen.editor.main.preview.layer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.util.AttributeSet
import androidx.core.view.doOnLayout
import app.editor.menu.LayerItem
import app.layer.preview.LayerWrapperView
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuBackgroundItem
import kotlinx.coroutines.launch
import layers.decodeLayerBitmap

/**
 * The template's background layer, at the bottom of the layer container: the picture of its
 * [EditorMenuBackgroundItem] when it has one, else a plain fill of its colour over the canvas.
 */
class BackgroundLayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LayerWrapperView(context, attrs, defStyleAttr) {

    override fun onBindItem(item: LayerItem) {
        val background = item as? EditorMenuBackgroundItem ?: return
        // The preview finds layers by their layer id, the background too.
        id = background.layerId
        val uri = background.uri
        if (uri != null) {
            android.support.v4.media.session.b_2.C(this).launch {
                decodeLayerBitmap(uri)?.let { setWrapperBitmap(it) }
            }
            return
        }
        // A colour that does not parse leaves the canvas white.
        val color = background.color?.let { runCatching { Color.parseColor(it) }.getOrNull() } ?: Color.WHITE
        doOnLayout {
            val fill = Bitmap.createBitmap(width.coerceAtLeast(1), height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            fill.eraseColor(color)
            setWrapperBitmap(fill)
        }
    }
}
