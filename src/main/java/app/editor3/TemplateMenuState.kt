package app.editor3

import ixvelio.app.remove.melvovan.data.MelvoVanHomeTemplateCategory

/**
 * The editor's template menu ([EditorViewModel.menuState]): the categories are loading, their
 * request failed (the menu offers a retry), or they are loaded.
 */
sealed class TemplateMenuState

/** The template categories are being requested. */
object LoadingTemplates : TemplateMenuState()

/** The template categories could not be loaded. */
object TemplatesLoadFailed : TemplateMenuState()

/** The loaded template categories, in the order the backend lists them; may be empty. */
data class TemplatesLoaded(val categories: List<MelvoVanHomeTemplateCategory>) : TemplateMenuState()
