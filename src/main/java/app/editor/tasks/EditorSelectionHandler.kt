/*
 * Handles two-argument callbacks for the editor, with kind choosing the branch. Kinds 0 and 1 take
 * a tapped ClothItem and its position from the backdrop or cloth list and start a replacing load
 * job. Any other kind opens home with a tool name and the saved result.
 */
package app.editor.tasks

import analytics.Analytics
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import navigation.HomeNavigator
import ixvelio.app.remove.data.SaveImageResult
import ixvelio.app.remove.norvitra.data.ClothItem
import ixvelio.app.remove.norvitra.screen.editor.NorviTraEditorActivity
import kotlin.jvm.internal.Lambda

class EditorSelectionHandler(
    private val editor: NorviTraEditorActivity,
    private val kind: Int
) : Lambda<Any?>(2), (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val clothItem = p1 as ClothItem
                (p2 as Number).toInt()
                val viewModel = editor.viewModel
                // Cancelling the previous job before storing the new one keeps at most one
                // backdrop load per view model, so with fast taps only the latest pick is still
                // active.
                viewModel.backdropJob?.cancel()
                viewModel.backdropJob = viewModel.viewModelScope.launch(
                    block = SelectBackdropCoroutine(viewModel, clothItem, null)
                )
                Analytics.get().logEvent(
                    "PASSPORT_MAKER_EDITOR_CLICK_PICK_BACKDROP",
                    bundleOf("id" to clothItem.path)
                )
                return Unit
            }

            1 -> {
                val clothItem = p1 as ClothItem
                (p2 as Number).toInt()
                val viewModel = editor.viewModel
                viewModel.clothJob?.cancel()
                viewModel.clothJob = viewModel.viewModelScope.launch(
                    block = SelectClothCoroutine(viewModel, clothItem, null)
                )

                // Picking EMPTY still launches the clothing coroutine but logs a separate "none"
                // event instead of a cloth path.
                if (clothItem == ClothItem.EMPTY) {
                    Analytics.get().logEvent(
                        "PASSPORT_MAKER_EDITOR_CLICK_PICK_NONE",
                        Bundle()
                    )
                    return Unit
                }

                Analytics.get().logEvent(
                    "PASSPORT_MAKER_EDITOR_CLICK_PICK_CLOTH",
                    bundleOf("cloth" to clothItem.path)
                )
                return Unit
            }

            else -> {
                // A null result passes a null imageUri to the home screen.
                val result = p1 as SaveImageResult?
                val tool = p2 as String
                HomeNavigator.openHome(
                    editor,
                    tool = tool,
                    imageUri = result?.nonWatermarkUri
                )
                return Unit
            }
        }
    }
}
