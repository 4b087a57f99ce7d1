package app.editor3

/**
 * Editor state that holds the loaded templates. The list may be empty.
 */
internal data class Loaded(val templates: List<TemplateModel>) : EditorState()
