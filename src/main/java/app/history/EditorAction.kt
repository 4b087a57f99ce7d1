package app.history

/**
 * What a [LayerChange] did to its layer. Undo and redo pick their branch by the ordinal, so the
 * order of the entries is part of the history's meaning.
 */
enum class EditorAction {
    /** The layer was added; undo removes it, redo adds it again. */
    ADD,

    /** The layer was removed; undo puts it back at its index. */
    REMOVE,

    /** The layer item was replaced by another version. */
    UPDATE,

    /** The layer was moved, scaled or turned. */
    TRANSFORM,

    /** The layer was shown or hidden. */
    VISIBILITY,

    /** The layer was locked or unlocked. */
    LOCK_UNLOCK,

    /** The layer's shadow changed. */
    SHADOW,

    /** The layer's outline changed. */
    OUTLINE,

    /** The layer's colour adjustments changed. */
    ADJUST,

    /** The picture layer's auto light was switched. */
    AUTO_LIGHT,
}
