/*
 * A suspending job for the fragment's scope that turns each ExportFailed event into one fixed
 * dialog on the host activity, with the unknown-error title and the export-failed message.
 */
package ixvelio.app.remove.screen.removebg.editbackground

import app.editor.BaseActivity
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.base.MessageErrorState
import kotlinx.coroutines.CoroutineScope

/** Handles the view model's one-off events: a failed export shows an error dialog. */
class ObserveEventsLambda(
    private val fragment: EditBackgroundFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // collect suspends until the scope is cancelled; events of any other type pass unhandled,
        // and an event arriving while the fragment has no BaseActivity host is dropped.
        fragment.viewModel.eventFlow.collect { event ->
            if (event is ExportFailed) {
                (fragment.activity as? BaseActivity)?.handleError(
                    MessageErrorState(
                        titleRes = R.string.popup_error_unknown_title,
                        messageRes = R.string.edit_background_export_failed,
                    )
                )
            }
        }
    }
}
