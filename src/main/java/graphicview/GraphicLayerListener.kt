package graphicview

/**
 * Told about a graphic layer (sticker or text) by the layer itself; the editor's graphic view
 * listens to all of its layers.
 */
interface GraphicLayerListener {
    /** The layer was touched: it becomes the selected one, with its frame and handles shown. */
    fun onLayerSelected(layer: GraphicLayerView)

    /** The layer's close icon was tapped. */
    fun onLayerClicked(layer: GraphicLayerView)
}
