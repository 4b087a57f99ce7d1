package editor

/**
 * The tabs of the editor's quick-access menu. The analytics tab names follow this order, so keep it.
 */
enum class EditorTab {
    TOOLS,
    PORTRAIT,
    FILTERS,
    TEMPLATES,
    ADJUST,
    STICKERS,
    TEXT
}
