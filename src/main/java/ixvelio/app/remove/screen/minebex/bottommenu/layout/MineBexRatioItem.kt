package ixvelio.app.remove.screen.minebex.bottommenu.layout

import ixvelio.app.remove.R

/**
 * Which of a collage template's layout thumbnails fits a ratio: the square one, the vertical one
 * (taller than wide) or the horizontal one (wider than tall). The order is the thumbnails' order
 * in the layout items.
 */
enum class ShapeDirection {
    SQUARE,
    VERTICAL,
    HORIZONTAL,
}

/**
 * The collage canvas ratios the layout menu offers, [ratioWidth] by [ratioHeight]. The name is the
 * menu item's id and the value logged when it is picked.
 */
enum class MineBexRatioItem(
    val ratioWidth: Int,
    val ratioHeight: Int,
    val direction: ShapeDirection,
    /** The ratio's icon on its item. */
    @JvmField val iconRes: Int = R.drawable.ic_ratio_normal,
) {
    RATIO_1_1(1, 1, ShapeDirection.SQUARE),
    RATIO_9_16(9, 16, ShapeDirection.VERTICAL),
    RATIO_4_5(4, 5, ShapeDirection.VERTICAL),
    RATIO_3_4(3, 4, ShapeDirection.VERTICAL),
    RATIO_5_4(5, 4, ShapeDirection.HORIZONTAL),
    RATIO_4_3(4, 3, ShapeDirection.HORIZONTAL),
    RATIO_16_9(16, 9, ShapeDirection.HORIZONTAL);

    /** The ratio as shown on its item, such as "4:5". */
    val label: String
        get() = "$ratioWidth:$ratioHeight"

    companion object {
        /** Every ratio, in menu order. */
        val all: List<MineBexRatioItem> = entries.toList()

        /** The ratio a new collage starts with. */
        val DEFAULT: MineBexRatioItem = RATIO_1_1
    }
}

/** The same type as [MineBexRatioItem], under the name the collage state uses. */
typealias CollageRatio = MineBexRatioItem

/** The same type as [MineBexRatioItem], under the name the undo history uses. */
typealias LayoutRatio = MineBexRatioItem
