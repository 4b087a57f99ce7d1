package app.editor.menu

import android.net.Uri
import ixvelio.app.remove.melvovan.screen.editor.common.LayerTransformInfo
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuBackgroundItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuImageItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuTextItem
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerAdjust
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerOutline
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerShadow

/**
 * A copy of this layer item, of the same kind, with each given property replaced; a null argument
 * keeps the item's own value. [filters] are the colour adjustments; [isReplaced] and [uri] only
 * touch an image layer's picture (and [uri] a background's). Null for a kind of layer item other
 * than image, text and background.
 */
fun LayerItem.copyWith(
    isLocked: Boolean? = null,
    isShow: Boolean? = null,
    shadow: LayerShadow? = null,
    outline: LayerOutline? = null,
    transformInfo: LayerTransformInfo? = null,
    filters: List<LayerAdjust>? = null,
    isReplaced: Boolean? = null,
    uri: Uri? = null,
): LayerItem? = when (this) {
    is EditorMenuImageItem -> copy(
        uri = uri ?: this.uri,
        transformInfo = transformInfo ?: this.transformInfo,
        isLocked = isLocked ?: this.isLocked,
        isShow = isShow ?: this.isShow,
        shadow = shadow ?: this.shadow,
        outline = outline ?: this.outline,
        wasReplaced = isReplaced ?: this.wasReplaced,
        adjusts = filters ?: this.adjusts,
    )
    is EditorMenuTextItem -> copy(
        transformInfo = transformInfo ?: this.transformInfo,
        isLocked = isLocked ?: this.isLocked,
        isShow = isShow ?: this.isShow,
        shadow = shadow ?: this.shadow,
        outline = outline ?: this.outline,
        filters = filters ?: this.filters,
    )
    is EditorMenuBackgroundItem -> copy(
        uri = uri ?: this.uri,
        transformInfo = transformInfo ?: this.transformInfo,
        isLocked = isLocked ?: this.isLocked,
        isShow = isShow ?: this.isShow,
        shadow = shadow ?: this.shadow,
        outline = outline ?: this.outline,
    )
    else -> null
}
