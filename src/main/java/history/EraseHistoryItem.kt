package history

/**
 * One erase in the remove-object editor's history.
 *
 * @param image the result image the server returned.
 * @param mask the mask of what was erased.
 * @param sessionId the server session the erase ran in.
 * @param resultSessionId the session the server opened for the result, when it opened one.
 * @param imageId the server's id of the result image.
 * @param objectIds the detected objects this erase removed.
 * @param hasResultSession true when [resultSessionId] is non-empty.
 * @param shouldKeepElementMask true when the brush strokes of this erase are kept for the next.
 * @param textAndWires true when this erase removed text and wires.
 * @param imagePath where the app saved the picture this erase left, for a redo to load it again.
 */
data class EraseHistoryItem(
    val image: String?,
    val mask: String?,
    val sessionId: String,
    val resultSessionId: String?,
    val imageId: String?,
    val objectIds: ArrayList<String>,
    val hasResultSession: Boolean,
    val shouldKeepElementMask: Boolean,
    val textAndWires: Boolean,
    val imagePath: String? = null,
) {
    /**
     * The session a later wire removal continues from: the result's session when the server
     * opened one, otherwise the session this erase ran in.
     */
    fun wireMask(): String = resultSessionId?.takeIf { hasResultSession && it.isNotEmpty() } ?: sessionId

    /** The session a later text removal continues from: the session this erase ran in. */
    fun textMask(): String = sessionId
}
