package app.dialog

/**
 * What went wrong, as [ErrorDialogFragment] shows it.
 */
enum class ErrorType {
    /** The device has no connection; the dialog keeps its layout's no-internet image and texts. */
    INTERNET,

    /** The server failed or answered with an error; the dialog shows the server-error image and texts. */
    API,
}
