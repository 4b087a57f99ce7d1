/*
 * Models a background layer in the editor menu as a parcelable value that holds a color string or
 * an image Uri, plus the layer settings that LayerItem requires. Adjustments and the replacement
 * flags are computed getters rather than constructor properties, so they are not written into the
 * parcel.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu

import android.net.Uri
import android.os.Parcelable
import app.editor.menu.LayerItem
import kotlinx.parcelize.Parcelize
import ixvelio.app.remove.melvovan.screen.editor.common.LayerTransformInfo
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerAdjust
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerOutline
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerShadow

@Parcelize
data class EditorMenuBackgroundItem(
    val color: String? = null,
    val uri: Uri? = null,
    override val title: String,
    override val layerId: Int,
    override val transformInfo: LayerTransformInfo = LayerTransformInfo(),
    override val isLocked: Boolean = false,
    override val isShow: Boolean = true,
    override val shadow: LayerShadow = LayerShadow.None,
    override val outline: LayerOutline = LayerOutline.None,
    val generationStyleId: String? = null
) : Parcelable, LayerItem {

    override val adjusts: List<LayerAdjust>
        get() = listOf()
    override val wasReplaced: Boolean
        get() = false
    override val isReplaceable: Boolean
        get() = false
    /**
     * Always false, because isReplaceable is fixed to false.
     */
    override val isSample: Boolean
        get() = isReplaceable && !wasReplaced

}
