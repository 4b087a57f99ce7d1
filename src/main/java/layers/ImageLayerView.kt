package layers

import android.content.Context
import android.util.AttributeSet
import app.editor.menu.LayerItem
import app.layer.preview.LayerWrapperView
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuImageItem
import kotlinx.coroutines.launch

/**
 * The preview layer of a picture (a photo or a graphic): shows the picture of its
 * [EditorMenuImageItem], with its shadow and outline under it.
 */
class ImageLayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LayerWrapperView(context, attrs, defStyleAttr) {

    /** The picture shown, so binding the same picture again does not decode it again. */
    private var shownUri: android.net.Uri? = null

    override fun onBindItem(item: LayerItem) {
        val imageItem = item as? EditorMenuImageItem ?: return
        if (imageItem.uri == shownUri && bitmap != null) return
        shownUri = imageItem.uri
        android.support.v4.media.session.b_2.C(this).launch {
            val picture = decodeLayerBitmap(imageItem.uri) ?: return@launch
            // A newer item bound meanwhile wins.
            if (shownUri == imageItem.uri) {
                setWrapperBitmap(picture)
            }
        }
    }
}
