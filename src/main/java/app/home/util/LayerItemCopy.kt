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
