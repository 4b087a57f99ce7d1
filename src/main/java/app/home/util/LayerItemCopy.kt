package app.home.util

import app.editor.menu.LayerItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuBackgroundItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuImageItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuTextItem
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerOutline

/**
 * A copy of this layer item with [outline], of the same kind (image, text or background).
 *
 * @throws IllegalStateException for any other kind of layer item.
 */
fun LayerItem.copy(outline: LayerOutline): LayerItem = when (this) {
    is EditorMenuImageItem -> copy(outline = outline)
    is EditorMenuTextItem -> copy(outline = outline)
    is EditorMenuBackgroundItem -> copy(outline = outline)
    else -> error("Illegal class " + javaClass)
}

/**
 * A copy of this layer item with [isLocked], of the same kind (image, text or background).
 *
 * @throws IllegalStateException for any other kind of layer item.
 */
fun LayerItem.copyLayer(isLocked: Boolean): LayerItem = when (this) {
    is EditorMenuImageItem -> copy(isLocked = isLocked)
    is EditorMenuTextItem -> copy(isLocked = isLocked)
    is EditorMenuBackgroundItem -> copy(isLocked = isLocked)
    else -> error("Illegal class " + javaClass)
}

/** The kind of this layer for the analytics events: "image", "text" or "background". */
fun LayerItem.assetType(): String = when (this) {
    is EditorMenuImageItem -> "image"
    is EditorMenuTextItem -> "text"
    is EditorMenuBackgroundItem -> "background"
    else -> javaClass.simpleName
}
