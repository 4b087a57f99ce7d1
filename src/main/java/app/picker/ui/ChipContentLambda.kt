/*
 * Captures every argument of one AssetChip call and replays them when invoked with a composer, so
 * the chip's content can be passed on as a two-argument function.
 */
package app.picker.ui

import components.AssetChip
import mediapicker.library.SnapAsset
import kotlin.jvm.internal.Lambda

class ChipContentLambda(
    @JvmField val chane: SnapAsset,
    @JvmField val chanel: Boolean,
    @JvmField val logAction: (SnapAsset) -> Unit,
    @JvmField val dispatchLog: i1.o_2,
    @JvmField val attach: Boolean,
    @JvmField val count: Int?,
    @JvmField val selected: Boolean,
    @JvmField val index: Boolean,
    @JvmField val downloadImageOnce: (SnapAsset) -> Unit,
    @JvmField val checkStatus: (SnapAsset) -> Unit,
    @JvmField val limit: Int,
    @JvmField val empty: Int
) : Lambda<Unit>(2), Function2<w0.o_2, Int, Unit> {

    override fun invoke(composer: w0.o_2, i: Int) {
        // limit is OR-ed with 1 before going to w0.p_2.Y, so 4 becomes 5; invoke's own Int is not
        // forwarded.
        AssetChip(
            chane, chanel, logAction, dispatchLog, attach, count,
            selected, index, downloadImageOnce, checkStatus,
            composer, w0.p_2.Y(limit or 1), empty
        )
    }
}
