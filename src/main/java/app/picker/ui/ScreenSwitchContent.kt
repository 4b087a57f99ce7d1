/*
 * Chooses between two composable renderings of one asset by kind. It passes the asset, enabled
 * flag and modifier to f_2.a for kind 0 and to f_2.d for any other kind.
 */
package app.picker.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.bumptech.glide.f_2
import mediapicker.library.SnapAsset

internal class ScreenSwitchContent(
    private val asset: SnapAsset,
    private val enabled: Boolean,
    private val modifier: Modifier,
    private val changed: Int,
    private val kind: Int,
) {

    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> f_2.a(asset, enabled, modifier)
            else -> f_2.d(asset, enabled, modifier)
        }
    }
}
