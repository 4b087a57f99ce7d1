/*
 * Wraps a new editor menu item and the texture updater in a MenuItemHolder. The old item is passed
 * on only when it is the same kind as the new one; image and text items keep the given slot index,
 * while background items always get -1.
 */
package app.editor4

import app.editor.menu.LayerItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuBackgroundItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuImageItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuTextItem

object MenuItemFactory {

    /**
     * textureSlotIndex defaults to 0 and may be null. For example, a new text item with an old
     * image item yields a holder whose old item is null.
     */
    fun create(
        newItem: LayerItem,
        action: ActiveTextureUpdater,
        oldItem: LayerItem? = null,
        textureSlotIndex: Int? = 0
    ): MenuItemHolder {
        // Any other LayerItem subtype makes error throw IllegalStateException.
        return when (newItem) {
            is EditorMenuImageItem -> MenuItemHolder(
                newItem, action, textureSlotIndex, oldItem as? EditorMenuImageItem
            )

            is EditorMenuTextItem -> MenuItemHolder(
                newItem, action, textureSlotIndex, oldItem as? EditorMenuTextItem
            )

            is EditorMenuBackgroundItem -> MenuItemHolder(
                newItem, action, -1, oldItem as? EditorMenuBackgroundItem
            )

            else -> error("Illegal class " + newItem.javaClass)
        }
    }
}
