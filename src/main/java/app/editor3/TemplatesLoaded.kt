/*
 * Template menu state carrying the list of loaded template categories.
 */
package app.editor3

import ixvelio.app.remove.melvovan.data.MelvoVanHomeTemplateCategory

internal data class TemplatesLoaded(val templates: List<MelvoVanHomeTemplateCategory>) : TemplateMenuState()
