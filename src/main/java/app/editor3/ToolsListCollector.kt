/*
 * Sends each emitted tool list to one of the editor menu's two tool rows, picked by the index
 * given at construction.
 */
package app.editor3

import kotlinx.coroutines.flow.FlowCollector
import ixvelio.app.remove.screen.editor.customview.EditorMenuView
import kt.EditorService

internal class ToolsListCollector(private val index: Int, private val view: EditorMenuView) :
    FlowCollector<List<Any?>> {

    override suspend fun emit(value: List<Any?>) {
        when (index) {
            // Index 0 fills all tools and any other index fills portrait tools; items that are not
            // EditorService are dropped.
            0 -> view.setAllTools(value.filterIsInstance<EditorService>())
            else -> view.setPortraitTools(value.filterIsInstance<EditorService>())
        }
    }
}
