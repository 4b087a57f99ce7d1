package ui

/**
 * The failed step handed with an error event when there is nothing particular to retry: the
 * error dialog only closes.
 */
object DefaultError {
    override fun toString(): String = "DefaultError"
}
