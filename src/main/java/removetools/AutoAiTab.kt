package removetools

/**
 * The tabs of the auto AI tool: the detected [OBJECT]s, the [TEXT] found in the photo and the
 * [WIRE]s. The drawing view shows the masks of the selected tab.
 */
enum class AutoAiTab {
    OBJECT,
    TEXT,
    WIRE,
}
