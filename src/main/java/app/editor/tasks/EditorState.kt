/*
 * Holds an immutable snapshot of the editor's choices, made up of the background, the clothing and
 * the transform of each layer, which save and export read.
 */
package app.editor.tasks

import ixvelio.app.remove.norvitra.data.ClothItem
import ixvelio.app.remove.norvitra.screen.base.NorviTraLayerTransformInfo

data class EditorState(
    val background: ClothItem?,
    val clothItem: ClothItem?,
    val profileTransformInfo: NorviTraLayerTransformInfo,
    val clothTransformInfo: NorviTraLayerTransformInfo
) {

    /**
     * Returns a new state that replaces only the background and leaves the receiver unchanged;
     * passing null clears it.
     */
    fun withBackground(clothItem: ClothItem?): EditorState = EditorState(
        clothItem,
        this.clothItem,
        this.profileTransformInfo,
        this.clothTransformInfo
    )

    /**
     * Prints under the label NorviTraEditorState, not the class name.
     */
    override fun toString(): String =
        "NorviTraEditorState(background=" + background + ", clothItem=" + clothItem +
            ", profileTransformInfo=" + profileTransformInfo + ", clothTransformInfo=" + clothTransformInfo + ")"
}
