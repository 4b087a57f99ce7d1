package state

import ixvelio.app.remove.R
import ixvelio.app.remove.screen.base.MessageErrorState

/**
 * Saving the result failed (see the video enhancer's saveEnhancedImage): shown as the generic
 * error message, so the user can try the save again.
 */
class AdjustErrorState : MessageErrorState(
    titleRes = R.string.popup_error_unknown_title,
    messageRes = R.string.popup_error_unknown_body,
    iconRes = R.drawable.ic_warning,
)
