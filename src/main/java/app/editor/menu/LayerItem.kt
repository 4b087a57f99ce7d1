package app.editor.menu

import ixvelio.app.remove.melvovan.screen.editor.common.LayerTransformInfo
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerAdjust
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerOutline
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerShadow

/**
 * One entry of the layer editor's layer list: the background, a picture, a text or a graphic.
 * The layer's view in the preview carries [layerId] as its view id, so the list, the menus and the
 * preview find one another's parts of the same layer through it.
 */
interface LayerItem {

    /** The layer's id, also the id of its view in the preview. */
    val layerId: Int

    /** The name the layer list shows for it. */
    val title: String

    /** Where the layer sits in the picture: its centre, size, rotation and flips. */
    val transformInfo: LayerTransformInfo

    /** A locked layer cannot be moved, resized or rotated. */
    val isLocked: Boolean

    /** Whether the layer is drawn in the preview and the saved picture. */
    val isShow: Boolean

    /** The shadow drawn under the layer; [LayerShadow.None] when it has none. */
    val shadow: LayerShadow

    /** The outline drawn around the layer; [LayerOutline.None] when it has none. */
    val outline: LayerOutline

    /** The colour adjustments applied to the layer, empty when it is shown as it is. */
    val adjusts: List<LayerAdjust>

    /** Whether the user has put a picture of their own in place of the template's. */
    val wasReplaced: Boolean

    /** Whether the user may put a picture of their own in place of this layer's. */
    val isReplaceable: Boolean

    /** A sample is a replaceable layer that still shows the template's own picture. */
    val isSample: Boolean
        get() = isReplaceable && !wasReplaced
}
