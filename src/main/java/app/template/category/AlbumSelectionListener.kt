package app.template.category

import ixvelio.app.remove.melvovan.data.template.Template

/**
 * Taps on the cells of a [TemplateCategoryFragment] (the template and its position); kind picks
 * the target. Kind 0: a template was picked, which the fragment opens.
 */
class AlbumSelectionListener(
    private val fragment: TemplateCategoryFragment,
    private val kind: Int,
) : (Template?, Int) -> Unit {
    override fun invoke(template: Template?, position: Int) {
        when (kind) {
            0 -> template?.let { fragment.onTemplateClicked(it, false, false) }
            else -> throw IllegalArgumentException("Unknown callback kind $kind")
        }
    }
}
