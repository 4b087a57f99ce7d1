package ixvelio.app.remove.melvovan.screen.editor.main.menu

import android.os.Parcelable
import app.editor.menu.LayerItem
import kotlinx.parcelize.Parcelize
import ixvelio.app.remove.melvovan.screen.editor.common.LayerTransformInfo
import ixvelio.app.remove.melvovan.screen.editor.common.TextItem
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerAdjust
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerOutline
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerShadow

/**
 * Text layer entry; the layer list names it by its text. A text layer is never a replaceable
 * sample.
 *
 * @property textItem the text and the style it is drawn in
 * @property filters the colour adjustments applied to the rendered text
 */
@Parcelize
data class EditorMenuTextItem(
    override val layerId: Int,
    val textItem: TextItem,
    override val transformInfo: LayerTransformInfo = LayerTransformInfo(),
    override val isLocked: Boolean = false,
    override val isShow: Boolean = true,
    override val shadow: LayerShadow = LayerShadow.None,
    override val outline: LayerOutline = LayerOutline.None,
    val filters: List<LayerAdjust> = emptyList(),
) : Parcelable, LayerItem {

    override val title: String
        get() = textItem.text

    override val adjusts: List<LayerAdjust>
        get() = filters

    override val wasReplaced: Boolean
        get() = false

    override val isReplaceable: Boolean
        get() = false
}
