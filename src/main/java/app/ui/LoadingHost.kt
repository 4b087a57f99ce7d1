package app.ui

/**
 * A screen part that can show the loading dialog, usually by handing it to its activity.
 */
interface LoadingHost {
    fun showLoading(withTitle: String, dismissible: Boolean)
}
