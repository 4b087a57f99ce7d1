package ixvelio.app.remove.screen.editor.customview

import ixvelio.app.remove.melvovan.screen.home.list.TemplateItem

/** What the editor's template menu ([TemplateMenuView]) reports: its buttons and the template tapped. */
interface TemplateMenuCallbacks {
    fun onRevertButtonClick()

    fun onMoreButtonClick()

    fun onRetryLoadTemplateMenu()

    /** [position] is the template's place in the flat list of all categories. */
    fun onTemplateClick(item: TemplateItem, position: Int)
}
