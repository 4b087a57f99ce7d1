package ixvelio.app.remove.melvovan.screen.editor.main.menu

import android.net.Uri
import android.os.Parcelable
import app.editor.menu.LayerItem
import kotlinx.parcelize.Parcelize
import ixvelio.app.remove.melvovan.screen.editor.common.LayerTransformInfo
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerAdjust
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerOutline
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerShadow

/**
 * Picture layer entry: a photo, a shape or a graphic drawn from [uri].
 *
 * @property uri where the layer's picture is loaded from
 * @property isGraphic whether the picture is a graphic that may be recoloured with [color]
 * @property color hex colour a graphic is tinted with, null to keep its own colours
 * @property isAutoLightOn whether the auto-lit version of the picture is shown
 * @property autoLightUri the auto-lit picture, null until it has been made once
 */
@Parcelize
data class EditorMenuImageItem(
    val uri: Uri,
    override val title: String,
    override val layerId: Int,
    override val transformInfo: LayerTransformInfo = LayerTransformInfo(),
    override val isLocked: Boolean = false,
    override val isShow: Boolean = true,
    override val shadow: LayerShadow = LayerShadow.None,
    override val outline: LayerOutline = LayerOutline.None,
    override val isReplaceable: Boolean = false,
    override val wasReplaced: Boolean = false,
    val isGraphic: Boolean = false,
    val color: String? = null,
    val isAutoLightOn: Boolean = false,
    val autoLightUri: Uri? = null,
    override val adjusts: List<LayerAdjust> = emptyList(),
) : Parcelable, LayerItem
