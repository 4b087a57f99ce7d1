/*
 * Holds every argument of one PickerContent call and re-invokes it with a supplied Composer, so
 * the runtime can rerun that part of the UI on its own.
 */
package app.picker.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.paging.compose.LazyPagingItems
import app.editor.AssetPickerActions
import mediapicker.library.SnapAsset

// Restart lambda that recomposes PickerContent with the arguments it was first called with.
class PickerScreenContent(
    val context: SubscriptionViewModel,
    val pickerState: LazyPagingItems<SnapAsset>,
    val onBack: () -> Unit,
    val onAction: AssetPickerActions,
    val onItemClick: (SnapAsset) -> Unit,
    val onSelect: (SnapAsset) -> Unit,
    val onDismiss: AssetPickerActions,
    val onLaunch: AssetPickerActions,
    val modifier: Modifier,
    val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changedFlags: Int) {
        // Uses the flags captured at the first call with the lowest bit set, not the changedFlags
        // argument, which invoke ignores. Every restart therefore passes the same adjusted flags.
        val flags = updateChangedFlags(this.changed or 1)
        PickerContent(
            this.context,
            this.pickerState,
            this.onBack,
            this.onAction,
            this.onItemClick,
            this.onSelect,
            this.onDismiss,
            this.onLaunch,
            this.modifier,
            composer,
            flags
        )
    }
}
