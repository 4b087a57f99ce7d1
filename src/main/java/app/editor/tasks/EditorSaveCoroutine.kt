/*
 * Runs the save flow as one suspend call: it shows loading, logs the click, records the state in
 * selectedPassports, exports on the IO dispatcher, dismisses loading, and offers the first result
 * in the saved-image dialog.
 */
package app.editor.tasks

import analytics.Analytics
import androidx.core.os.bundleOf
import app.editor.BaseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ixvelio.app.remove.data.SaveImageResult
import ixvelio.app.remove.norvitra.screen.editor.NorviTraEditorActivity

suspend fun saveEditor(editor: NorviTraEditorActivity) : Unit {
    // If the export throws, the exception propagates before dismissLoading runs.
    BaseActivity.showEmptyLoading(editor)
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
    // The state is recorded before exporting, so it stays recorded even when the export fails.
    viewModel.selectedPassports.add(state)
    // The editor is only started with the photo as its data.
    val results = withContext(Dispatchers.IO) {
        viewModel.exportPassportCoroutine(template, requireNotNull(data), state)
    }
    editor.dismissLoading()
    // An empty result list ends the flow without a dialog.
    val firstOrNull = (results as List<SaveImageResult>).firstOrNull()
    if (firstOrNull != null) {
        val result = results.firstOrNull() as SaveImageResult?
        if (result != null) {
            // A service picked in the dialog opens home with that tool; "new" goes to the passport
            // home.
            editor.showSavedImageDialog(
                result,
                { tool, saved -> EditorSelectionHandler(editor, 2).invoke(saved, tool) },
                { EditorActionHandler(editor, 4).invoke() }
            )
        }
    }
}
