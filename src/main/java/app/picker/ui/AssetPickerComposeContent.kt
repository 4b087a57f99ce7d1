/*
 * Builds the picker's Compose UI through nested instances that each construct the next kind and
 * invoke it, so one activity reference flows down from the composition locals to PickerScreen.
 * Kind 0 wires the screen's callbacks to the activity. Back goes through the factory's kind 2,
 * which finishes the activity, and asset taps go through the event handler's kind 1. Camera,
 * create and permission updates call activity methods directly.
 */
package app.picker.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import ads.LocalAdsManager
import app.remove.theme.toggleButton
import ixvelio.app.remove.screen.picker.LocalPermissionStateHolder
import ixvelio.app.remove.screen.picker.ui.AssetPickerActivity

/**
 * The kinds nest. Kind 2 provides permissions and the ad manager and renders kind 1, which wraps
 * kind 0 in the app theme; kind 0 is the screen itself.
 */
class AssetPickerComposeContent(
    val activity: AssetPickerActivity,
    val kind: Int,
) {
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> {
                val viewModel = activity.viewModel
                // Keying remember on the activity keeps one callback object across recompositions
                // and builds a new one only when a different activity instance is passed.
                val onBack = remember(activity) { AssetPickerViewModelFactory(activity, 2) }
                val onAssetClicked = remember(activity) { AssetPickerEventHandler(activity, 1) }
                PickerScreen(
                    viewModel = viewModel,
                    onBack = { onBack() },
                    onStartCamera = activity::startCamera,
                    onAssetClicked = { onAssetClicked(it) },
                    onCreateClick = activity::onCreateClick,
                    onUpdatePermission = activity::updateMediaPermission,
                )
            }

            1 -> {
                toggleButton {
                    AssetPickerComposeContent(activity, 0).invoke()
                }
            }

            else -> {
                // Any kind other than 0 and 1 lands here, so the locals are provided before the
                // themed screen reads them.
                CompositionLocalProvider(
                    LocalPermissionStateHolder provides activity.permissions,
                    LocalAdsManager provides activity.editorViewModel,
                ) {
                    AssetPickerComposeContent(activity, 1).invoke()
                }
            }
        }
    }
}
