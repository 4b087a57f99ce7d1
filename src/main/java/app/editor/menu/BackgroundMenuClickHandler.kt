/*
 * Routes a background-menu event according to kind. Kinds 0 to 4 pass the clicked View and the
 * view's current item to view.callback, and kinds 2 and 4 first flip the item's lock flag. Kind 5
 * sends the item to generateBackgroundCallback. Any other kind treats the argument as a color
 * string and sends replaceColorCallback an edited copy of the item. If the argument has the wrong
 * type, the cast throws before any callback runs.
 */
package app.editor.menu

import android.view.View
import ixvelio.app.remove.melvovan.screen.editor.common.LayerTransformInfo
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuBackgroundView

class BackgroundMenuClickHandler(
    val view: EditorMenuBackgroundView,
    val kind: Int
) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val v = p1 as View
                view.callback?.invoke(
                    v,
                    view.item
                )
            }
            1 -> {
                val v = p1 as View
                view.callback?.invoke(
                    v,
                    view.item
                )
            }
            2 -> {
                val v = p1 as View
                // setItem runs before the callback, and the callback reads view.item afterwards,
                // so it gets the toggled item. For example, isLocked false becomes true, and the
                // callback sees true.
                view.setItem(view.item.copy(isLocked = !view.item.isLocked))
                view.callback?.invoke(
                    v,
                    view.item
                )
            }
            3 -> {
                val v = p1 as View
                view.callback?.invoke(
                    v,
                    view.item
                )
            }
            4 -> {
                val v = p1 as View
                view.setItem(view.item.copy(isLocked = !view.item.isLocked))
                view.callback?.invoke(
                    v,
                    view.item
                )
            }
            5 -> {
                // The cast only checks the argument's type, because the value itself is not used.
                // A non-View argument throws here, and generateBackgroundCallback is then never
                // reached.
                p1 as View
                view.generateBackgroundCallback?.invoke(view.item)
            }
            else -> {
                // Only this branch expects a String, so a View passed with a kind above 5 throws
                // here.
                val color = p1 as String
                // Replaces the background with the color, clearing the second field and resetting the transform
                view.replaceColorCallback?.invoke(
                    view.item.copy(
                        color,
                        null,
                        transform = LayerTransformInfo()
                    )
                )
            }
        }
    }
}
