package app.preload

/**
 * The step of a tool that failed, kept by [app.editor.SubscriptionViewModel.emitErrorEvent] as the
 * failed action while the error dialog shows.
 */
enum class ErrorReason {
    /** The text scan of the remove-text tool. */
    REMOVE_TEXT,

    /** The wire scan of the remove-wire tool. */
    WIRE_REMOVAL,
}
