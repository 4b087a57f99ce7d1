/*
 * Feeds stateFlowUndo into a ToolsListCollector bound to the editor menu; it never returns
 * normally and ends only by cancellation.
 */
package app.editor3

import ixvelio.app.remove.screen.editor.MainEditorActivity

class MenuViewBinder(private val activity: MainEditorActivity) {

    suspend fun bind(): Nothing =
        activity.viewModel.stateFlowUndo.collect(ToolsListCollector(0, activity.binding.editorMenu))

}
