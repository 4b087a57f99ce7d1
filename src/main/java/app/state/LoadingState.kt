package app.state

import androidx.annotation.StringRes

/**
 * What an editor screen's loading dialog should do: show ([LoadingInProgress]), close
 * ([LoadingFinished]) or give way to a short message ([LoadingMessage]).
 */
sealed class LoadingState

/**
 * Work is running and the loading dialog is shown. [message] is handed to
 * `BaseActivity.showLoading` as its dismissible flag: true lets the user close the dialog.
 */
data class LoadingInProgress(
    val message: Boolean
) : LoadingState()

/** The work is over and the loading dialog is closed. */
data object LoadingFinished : LoadingState()

/** The work ended with a message to show, given by its string resource [messageRes]. */
data class LoadingMessage(
    @StringRes val messageRes: Int
) : LoadingState()
