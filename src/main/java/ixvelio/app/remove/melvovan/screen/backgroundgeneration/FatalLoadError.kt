package ixvelio.app.remove.melvovan.screen.backgroundgeneration

import ixvelio.app.remove.R
import ixvelio.app.remove.screen.base.FinishState

/**
 * The background generation screen has nothing to show, so it closes once the user confirms the
 * message.
 */
open class FatalLoadError : FinishState(
    R.string.popup_error_unknown_title,
    R.string.popup_error_unknown_body,
    R.drawable.ic_server_error,
)
