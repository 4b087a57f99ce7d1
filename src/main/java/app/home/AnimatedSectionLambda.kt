/*
 * Keeps the arguments for UiHelpers.drawActionButton and replays them whenever it is invoked with
 * a Composer, so the same draw call can be re-run.
 */
package app.home

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.editor.AssetPickerActions
import app.home.util.UiHelpers

class AnimatedSectionLambda(
    private val startTimeMillis: Long,
    private val durationMillis: Long,
    private val discountTextColor: Long,
    private val onClick: () -> Unit,
    private val actions: AssetPickerActions,
    private val modifier: Modifier,
    private val flags: Int
) : (Composer, Int) -> Unit {

    override operator fun invoke(
        composer: Composer,
        flags: Int
    ) {
        // The stored flags, with bit 0 forced on, go through w0.p_2.Y as the last argument.
        UiHelpers.drawActionButton(
            startTimeMillis, durationMillis, discountTextColor, onClick, actions, modifier,
            composer, w0.p_2.Y(this.flags or 1)
        )
    }
}
