package colorpicker

/**
 * Told of every colour the picker settles on, after the alpha and brightness bars are applied.
 */
fun interface ColorPickerListener {
    fun onColorChanged(color: Int)
}
