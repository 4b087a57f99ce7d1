/*
 * Re-exports the passport with exportImages' last argument set to true and publishes the result to
 * previewFlow. It calls updateLoadingState(false) first and onReloadFinished() last, and
 * onReloadFinished() runs even when nothing is published.
 */
package app.editor.tasks

import android.net.Uri
import kotlinx.coroutines.flow.update
import ixvelio.app.remove.norvitra.data.PassportTemplate

suspend fun NorviTraEditorViewModel.reloadPassportCoroutine(
    template: PassportTemplate,
    photoUri: Uri,
    customization: EditorState
) {
    updateLoadingState(false)

    val map = exportImages(
        template,
        photoUri,
        customization,
        true
    ).takeIf {
        it.isNotEmpty()
    }

    // An empty result keeps the current preview
    if (map != null) {
        previewFlow.update {
            map
        }
    }

    onReloadFinished()
}
