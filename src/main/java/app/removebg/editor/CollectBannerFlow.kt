package app.removebg.editor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import loading.LoadingState
import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment

/** Collects the editor view model's mask state and passes each value to [ObserveBannerState]. */
internal class CollectBannerFlow(private val scope: CoroutineScope, private val fragment: RemoveBackgroundMainEditorFragment) {
    /**
     * Jobs launched per value run in the view lifecycle scope, so a newer value does not cancel
     * them.
     */
    suspend fun invoke() { fragment.editorViewModel.maskStateFlow.collectLatest { ObserveBannerState(scope, fragment).invoke(it as LoadingState?) } }
}
