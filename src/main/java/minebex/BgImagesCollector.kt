/*
 * Feeds each value of the view model's layout state into the background images of the background
 * menu.
 */
package minebex

import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import ixvelio.app.remove.screen.minebex.MineBexActivity

internal class BgImagesCollector(
    private val activity: MineBexActivity,
) {
    suspend fun collect() {
        val viewModel = this.activity.viewModel
        // With collectLatest, a newer value cancels any handling of an older one still in
        // progress.
        viewModel.layoutState.asStateFlow().collectLatest(
            this.activity.binding.bottomMenu.backgroundMenu::setBgImages
        )
    }
}
