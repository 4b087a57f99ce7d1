package popup

import ixvelio.app.remove.screen.base.ErrorState

/**
 * An error shown as a popup: its title and body and the labels of its primary, secondary and close
 * buttons, each a string resource, or null to leave that text or button out. Screens report it as
 * an [ErrorState]; one that cannot go on (see AiHairActivity.onFatalError) closes on it.
 */
interface PopupConfig : ErrorState {
    val titleRes: Int?
    val bodyRes: Int?
    val primaryLabelRes: Int?
    val secondaryLabelRes: Int?
    val closeLabelRes: Int?
}
