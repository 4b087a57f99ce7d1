package editorcallbacks

import ixvelio.app.remove.screen.editor.MainEditorActivity
import ixvelio.app.remove.screen.editor.customview.AddTextClickListener
import ixvelio.app.remove.screen.editor.customview.AddTextMenuCallbacks
import ixvelio.app.remove.screen.editor.customview.AddTextMenuView

/**
 * The main editor's text-menu callbacks. Set them on [menuView]; each action is run by
 * AddTextClickListener with its kind: add 0, edit 1, style 2, font 3, flip 4, delete 5.
 */
class AddTextCallbacks(
    @JvmField val activity: MainEditorActivity,
    private val menuView: AddTextMenuView,
) : AddTextMenuCallbacks {
    override fun onAddClick() = AddTextClickListener(menuView, 0).onClick(menuView)

    override fun onEditClick() = AddTextClickListener(menuView, 1).onClick(menuView)

    override fun onStyleClick() = AddTextClickListener(menuView, 2).onClick(menuView)

    override fun onFontClick() = AddTextClickListener(menuView, 3).onClick(menuView)

    override fun onFlipClick() = AddTextClickListener(menuView, 4).onClick(menuView)

    override fun onDeleteClick() = AddTextClickListener(menuView, 5).onClick(menuView)
}
