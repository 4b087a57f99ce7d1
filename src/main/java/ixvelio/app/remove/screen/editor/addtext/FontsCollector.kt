/*
 * Keeps the font controller's list in step with the view model's fonts flow by writing each
 * emitted list through a FontsPropertyReference.
 */
package ixvelio.app.remove.screen.editor.addtext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class FontsCollector(
    private val activity: EditorTextInputActivity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val fontsFlow = activity.getViewModel().fontsFlow
        // The cast throws if the delegate holds anything other than a FontEpoxyController.
        val fontController = activity.fontControllerDelegate.value as FontEpoxyController
        val fontsReference =
            FontsPropertyReference(fontController, FontEpoxyController::class.java, "fonts", "getFonts()Ljava/util/List;", 0)
        fontsFlow.collectLatest(fontsReference::set)
    }
}
