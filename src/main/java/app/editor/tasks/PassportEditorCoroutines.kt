package app.editor.tasks

import android.net.Uri
import ixvelio.app.remove.norvitra.data.ClothItem
import ixvelio.app.remove.norvitra.data.PassportTemplate
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Applies a backdrop chosen in the passport editor: loads its picture into the backdrop bitmap
 * flow, which the editor shows behind the portrait.
 */
class SelectBackdropCoroutine(
    private val viewModel: NorviTraEditorViewModel,
    private val backdrop: ClothItem,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.loadClothPreviewCoroutine(backdrop)
    }
}

/**
 * Applies a cloth chosen in the passport editor: loads its picture into the cloth bitmap flow;
 * [ClothItem.EMPTY] has no path, so it clears the cloth.
 */
class SelectClothCoroutine(
    private val viewModel: NorviTraEditorViewModel,
    private val clothItem: ClothItem,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.loadClothBitmapCoroutine(clothItem)
    }
}

/**
 * The free user's save: exports a preview of [state] for [template] into the preview flow, which
 * the editor answers with the save options. Nothing is exported without a photo.
 */
class SavePassportCoroutine(
    private val viewModel: NorviTraEditorViewModel,
    private val template: PassportTemplate,
    private val photoUri: Uri?,
    private val state: EditorState,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val uri = photoUri ?: return
        // The state is recorded like the direct save does, so it is kept for the unlock path.
        viewModel.selectedPassports.add(state)
        viewModel.reloadPassportCoroutine(template, uri, state)
    }
}

/**
 * The save options' unlock: starts the billing flow of the plan offered at the save options. The
 * save is granted only through the purchase, as the subscription state reports it.
 */
class UnlockSaveCoroutine(
    private val viewModel: NorviTraEditorViewModel,
    private val activity: android.app.Activity,
    private val onSaveUnlocked: EditorActionHandler,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.purchaseFlowCoroutine(activity, onSaveUnlocked)
    }
}
