package app.editor3

/**
 * The editor's template menu ([EditorViewModel.menuState]): the categories are loading, their
 * request failed (the menu offers a retry), or they are loaded.
 */
sealed class TemplateMenuState

/** The template categories are being requested. */
object LoadingTemplates : TemplateMenuState()

/** The template categories could not be loaded. */
object TemplatesLoadFailed : TemplateMenuState()
