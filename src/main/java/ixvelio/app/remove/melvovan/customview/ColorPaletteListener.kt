package ixvelio.app.remove.melvovan.customview

/** Listener of a [ColorEpoxyController]'s row of swatches. */
interface ColorPaletteListener {

    /** The "custom colour" item was tapped: the full colour picker should open. */
    fun onColorPickerClick()

    /** The swatch of [color] ("#RRGGBB") was tapped. */
    fun onColorSelected(color: String)
}
