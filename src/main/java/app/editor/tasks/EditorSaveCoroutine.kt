package app.editor.tasks

import analytics.Analytics
import androidx.core.os.bundleOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ixvelio.app.remove.data.SaveImageResult
import ixvelio.app.remove.norvitra.screen.editor.NorviTraEditorActivity
import ui.showEmptyLoading
import ui.showSaveImageDialog

/**
 * Shows loading, logs the save, records the state, exports on IO, and then offers a dialog for the
 * first result.
 */
suspend fun saveEditor(editor: NorviTraEditorActivity) : Unit {
    editor.showEmptyLoading()
    val state = editor.getEditorState()
    Analytics.get().logEvent(
        "PASSPORT_MAKER_EDITOR_CLICK_SAVE",
        bundleOf(
            "background" to state.background?.path.toString(),
            "cloth" to state.clothItem
        )
    )
    val viewModel = editor.viewModel
    val template = editor.template
    val data = editor.getIntent()?.data
    // The state is recorded before export, so it is kept even when the export returns no results.
    viewModel.selectedPassports.add(state)
    val exportPassportCoroutine = ExportPassportCoroutine(viewModel, template, data, state, null)
    val results = withContext(Dispatchers.IO, exportPassportCoroutine)
    // Loading is dismissed before the results are checked, so it also closes when the list is
    // empty.
    editor.dismissLoadingDialog()
    val firstOrNull = (results as List<SaveImageResult>).firstOrNull()
    if (firstOrNull != null) {
        val result = results.firstOrNull() as SaveImageResult?
        if (result != null) {
            editor.showSaveImageDialog(result, EditorSelectionHandler(editor, 2),
                EditorActionHandler(editor, 4)
            )
        }
    }
}
