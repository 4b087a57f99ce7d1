package privirix

import android.os.Bundle
import kotlinx.coroutines.flow.update

/**
 * Stores the save option the user picked in the sheet; brought in from the ActionLambda holder
 * (kind 12), which stays out of the build.
 */
class SaveOptionSelectAction(private val fragment: SaveOptionsDialogFragment) : (SaveOption) -> Unit {
    override fun invoke(action: SaveOption) {
        // Only FREE and PRO are logged, but any option is stored as the selection.
        when (action) {
            SaveOption.FREE -> analytics.Analytics.getInstance().logEvent("PASSPORT_MAKER_SAVE_OPTION_CLICK_FREE", Bundle())
            SaveOption.PRO -> analytics.Analytics.getInstance().logEvent("PASSPORT_MAKER_SAVE_OPTION_CLICK_PRO", Bundle())
        }

        fragment.getViewModel().uiState.update {
            it.copy(
                status = action
            )
        }
    }
}
