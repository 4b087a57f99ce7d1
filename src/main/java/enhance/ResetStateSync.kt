/*
 * Marks the view busy, shows the result image as the original again and reselects the current
 * candidate via selectFace.
 */
package enhance

import kotlinx.coroutines.CoroutineScope

public final class ResetStateSync(
    public val viewModel: EnhanceImageViewModel,
) : suspend (CoroutineScope) -> Unit {
    public override suspend fun invoke(scope: CoroutineScope) {
        viewModel.selectableState.emit(true)
        viewModel.originalImageState.emit(viewModel.resultPath)
        viewModel.selectFace(viewModel.selectedIndex)
    }
}
