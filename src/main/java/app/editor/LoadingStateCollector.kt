/*
 * Maps a LoadingState to the UI: shows loading with its message, hides it, or shows a
 * string-resource message.
 */
package app.editor

import app.state.LoadingFinished
import app.state.LoadingInProgress
import app.state.LoadingMessage
import app.state.LoadingState

internal fun BaseActivity.handleLoadingState(loadingState: LoadingState) {
    // Any other state matches no branch and changes nothing.
    when {
        loadingState is LoadingInProgress -> showLoading("", loadingState.message)
        loadingState == LoadingFinished -> hideLoading()
        loadingState is LoadingMessage -> showMessage(getString(loadingState.messageRes))
    }
}
