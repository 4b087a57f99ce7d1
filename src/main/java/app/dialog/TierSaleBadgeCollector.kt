package app.dialog

import android.view.View
import app.holder.EnhanceSelectionBinding
import kotlinx.coroutines.flow.FlowCollector

/**
 * Follows the premium flag for the tier sheet: the sale badge on the pro tier shows only to a free
 * user, as a premium user already has the pro quality.
 */
class TierSaleBadgeCollector(
    private val owner: TierSelectDialog,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        (owner.binding.value as EnhanceSelectionBinding).tvSale.visibility =
            if (value) View.GONE else View.VISIBLE
    }
}
