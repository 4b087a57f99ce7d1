package ixvelio.app.remove.screen.base

/**
 * Why a call to the backend failed; BaseActivity.showConnectionErrorDialog picks the dialog's
 * title, message, icon and buttons from it.
 */
enum class ConnectionError {
    /** The device has no connection, so the call never reached the server. */
    NO_CONNECTION,

    /** The call failed for a reason the app cannot tell apart. */
    UNKNOWN,

    /** The server did not answer in time. */
    TIMEOUT,
}
