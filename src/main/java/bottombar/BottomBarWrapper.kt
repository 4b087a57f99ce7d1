package bottombar

/** The same class as [ui.BottomBarAttacher], under the name the filter menu uses. */
typealias BottomBarWrapper = ui.BottomBarAttacher

/** The same type as [ui.BottomBarPosition], under the name the filter menu uses. */
typealias BottomBarPosition = ui.BottomBarPosition
