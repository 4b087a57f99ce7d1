package ixvelio.app.remove.screen.base

/**
 * A backend call made while processing failed. BaseActivity.handleError shows it in the
 * connection error dialog for [errorType], and hands the state itself to
 * handleMessageErrorAction when the user taps the dialog's main button, so a screen can retry.
 * Screens say what to retry by extending it.
 *
 * @param errorType why the call failed; picks the dialog's title, icon and buttons.
 * @param message the text shown instead of the error type's own message; null for that message.
 */
open class ProcessingState(
    val errorType: ConnectionError,
    val message: String? = null,
) : ErrorState
