/*
 * Mirrors the view model's adjusts flow into the adjust menu view of the bottom menu.
 */
package minebex

import ixvelio.app.remove.screen.minebex.MineBexActivity

internal class AdjustMenuCollector(
    private val activity: MineBexActivity,
) {
    suspend fun collect() {
        val viewModel = this.activity.viewModel
        val adjustMenu = this.activity.binding.bottomMenu.adjustMenu.adjustMenuView
        // This suspends while collecting, and each emitted value replaces the menu's adjusts.
        viewModel.adjusts.collect { adjustMenu.setAdjusts(it) }
    }
}
