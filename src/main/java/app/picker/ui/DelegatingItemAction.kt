/*
 * Zero-argument handler that passes the captured item to onItemClick.
 */
package app.picker.ui

import mediapicker.library.SnapAsset
import kotlin.jvm.internal.Lambda

class DelegatingItemAction(
    @JvmField val onItemClick: (SnapAsset) -> Unit,
    @JvmField val item: SnapAsset,
    @JvmField val selected: Int
) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        // All three branches make the same call, so selected never changes the outcome.
        when (selected) {
            0 -> onItemClick(item)
            1 -> onItemClick(item)
            else -> onItemClick(item)
        }
    }
}
