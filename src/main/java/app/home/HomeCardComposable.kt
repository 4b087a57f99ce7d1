/*
 * Draws one home banner card: variant 0 casts the item to StaticBanner and draws a
 * StaticBannerCard, and any other variant casts it to TimedBanner and draws a TimedBannerCard.
 */
package app.home

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import banner.HomeBanner
import banner.StaticBanner
import banner.TimedBanner
import bannerui.StaticBannerCard
import bannerui.TimedBannerCard
import kt.EditorService

class HomeCardComposable(
    private val variant: Int,
    private val item: HomeBanner,
    private val selected: Boolean,
    private val onClick: () -> Unit,
    private val onItemSelected: (EditorService) -> Unit,
    private val modifier: Modifier?
) {
    @Composable
    operator fun invoke() {
        // The variant must match the item's real type, or the cast throws ClassCastException; the
        // two cards also take selected and onClick in opposite orders.
        when (variant) {
            0 -> StaticBannerCard(item as StaticBanner, onClick, selected, onItemSelected, modifier)
            else -> TimedBannerCard(item as TimedBanner, selected, onClick, onItemSelected, modifier)
        }
    }
}
