/*
 * Routes an image-menu event according to kind. Kind 0 casts the argument to String and passes the
 * item and that color to colorCallback. Kinds 4 and 9 flip the item's lock flag through setItem
 * before calling view.callback. Every other kind passes the View and the unchanged item to
 * view.callback. If the argument has the wrong type, the cast throws before any callback runs.
 */
package app.editor.menu

import android.view.View
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuImageView

class ImageMenuClickHandler(
    val view: EditorMenuImageView,
    val kind: Int
) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // Kind 0 is the only branch that expects a String, so a View passed here throws.
                val color = p1 as String
                // colorCallback is nullable. When it is null, the event is dropped without error.
                view.colorCallback?.invoke(
                    view.item,
                    color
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
                // The new item is set before the callback reads view.item, so the callback sees
                // the toggled lock. For example, isLocked true becomes false and is delivered as
                // false.
                view.setItem(view.item.copy(isLocked = !view.item.isLocked))
                view.callback?.invoke(
                    v,
                    view.item
                )
            }
            5 -> {
                val v = p1 as View
                view.callback?.invoke(
                    v,
                    view.item
                )
            }
            6 -> {
                val v = p1 as View
                view.callback?.invoke(
                    v,
                    view.item
                )
            }
            7 -> {
                val v = p1 as View
                view.callback?.invoke(
                    v,
                    view.item
                )
            }
            8 -> {
                val v = p1 as View
                view.callback?.invoke(
                    v,
                    view.item
                )
            }
            9 -> {
                val v = p1 as View
                // Uses the same toggle-then-notify order as kind 4, so the callback always
                // receives the already-flipped item.
                view.setItem(view.item.copy(isLocked = !view.item.isLocked))
                view.callback?.invoke(
                    v,
                    view.item
                )
            }
            10 -> {
                val v = p1 as View
                view.callback?.invoke(
                    v,
                    view.item
                )
            }
            11 -> {
                val v = p1 as View
                view.callback?.invoke(
                    v,
                    view.item
                )
            }
            12 -> {
                val v = p1 as View
                view.callback?.invoke(
                    v,
                    view.item
                )
            }
            else -> {
                // Also reached by any kind below 0 or above 12, which makes it behave the same as
                // kinds 1 to 3.
                val v = p1 as View
                view.callback?.invoke(
                    v,
                    view.item
                )
            }
        }
    }
}
