package bordermenu

/** The border menu's slider change listener, under the name the menu uses. */
typealias BorderSlider = border.view.BorderSliderListener

/** The border menu's slider touch listener, under the name the menu uses. */
typealias BorderSliderTouch = border.view.BorderSliderListener2
