package loading

/**
 * A loading overlay in progress. Screens put either a progress value or the string resource of the
 * message to show in [progress]; 0 means neither, so the overlay shows no text.
 */
data class LoadingState(
    /** The progress shown, or the message's string resource; 0 for none. */
    val progress: Int
) {
    /** The message's string resource; the same value as [progress]. */
    val messageRes: Int
        get() = progress

    /** The count shown on the overlay; the same value as [progress]. */
    val count: Int
        get() = progress
}
