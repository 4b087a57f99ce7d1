package removebg.ui

import ixvelio.app.remove.R
import ixvelio.app.remove.screen.base.FinishState

/** The server found no object standing out from the background, or only a sliver of one. */
object Edge : FinishState(
    titleRes = R.string.remove_background_no_object_title,
    messageRes = R.string.remove_background_no_object_body,
    iconRes = R.drawable.ic_connectivity_error,
)

/** The image could not be read, sized or saved. */
class ProcessingFailed : FinishState(
    titleRes = R.string.popup_error_unknown_title,
    messageRes = R.string.popup_error_unknown_body,
    iconRes = R.drawable.ic_connectivity_error,
)
