package ixvelio.app.remove.screen.editor.customview

/** The ids of every graphic layer on the canvas, in stacking order, after one was added or removed. */
data class GraphicViewIdsUpdate(val ids: List<Int>)

/** What the editor's graphic canvas reports to its screen. */
interface EditorGraphicListener {
    /** A layer was added or removed; [update] holds the ids of the layers left. */
    fun onGraphicIdsChanged(update: GraphicViewIdsUpdate)

    /** No text layer is selected any more, so the text tools are turned off. */
    fun disableAllTextButtons()
}
