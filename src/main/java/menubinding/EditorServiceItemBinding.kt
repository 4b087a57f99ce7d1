package menubinding

import android.view.View

/**
 * A view holder that R8 merged from several of the app's menus; [kind] tells which one filled it.
 * Kind 0 is the editor's template menu (TemplateMenuView): its category tabs, loading view, more
 * and revert buttons with their dividers, and the template list. Each user casts the views to its
 * own types.
 */
class EditorServiceItemBinding(@JvmField val kind: Int) {
    var categoryTab: View? = null
    var loading: View? = null
    var moreButtonDivider: View? = null
    var revertButton: View? = null
    var revertButtonDivider: View? = null
    var rvTemplate: View? = null
}
