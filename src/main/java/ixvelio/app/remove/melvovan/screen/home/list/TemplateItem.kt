package ixvelio.app.remove.melvovan.screen.home.list

import ixvelio.app.remove.melvovan.data.template.Template

/**
 * One cell of the flattened template grid: the [template] with the id of the category it was
 * listed under and that category's section ("" when it has none).
 */
data class TemplateItem(
    val category: String,
    val section: String,
    val template: Template,
)
