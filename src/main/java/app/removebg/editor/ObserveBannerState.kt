package app.removebg.editor

import androidx.lifecycle.lifecycleScope
import loading.LoadingState
import kotlinx.coroutines.CoroutineScope
import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment

/** Handles one mask state value: shows its count, or hides the block overlay when there is no state. */
internal class ObserveBannerState(private val scope: CoroutineScope, private val fragment: RemoveBackgroundMainEditorFragment) {
    suspend operator fun invoke(state: LoadingState?) {
        // A null state hides the block overlay instead of passing on a count.
        if (state != null) {
            // a zero count is passed on as null
            val count = state.count.takeIf { it != 0 }
            // launchWhenStarted holds this work until the view lifecycle is at least STARTED.
            fragment.viewLifecycleOwner.lifecycleScope.launchWhenStarted { LoginLazyInitializers(count, fragment).invoke() }
        } else {
            // Dismissal is deferred the same way, so a stopped view is never touched.
            fragment.viewLifecycleOwner.lifecycleScope.launchWhenStarted { HideBlockViewJob(fragment).invoke() }
        }
    }
}
