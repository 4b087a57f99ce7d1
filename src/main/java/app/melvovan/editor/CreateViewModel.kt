package app.melvovan.editor

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import app.editor.SubscriptionViewModel
import app.enhance.BitmapProcessor
import app.enhance.EditorScope
import app.enhance.ImageProcessor
import app.removebg.editor.BrushMode
import history.EditHistory
import java.util.Stack
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import network.auth.ConfigRepository

/**
 * View model of the cut-out refining screen (MelvoVanRemoveBackgroundMainEditorActivity): holds
 * the image being refined, its mask and their paths, the brush mode, and the strokes history the
 * editor view restores after a merge.
 *
 * @param editorRepository the remove-background repository, which makes and merges the masks.
 */
class CreateViewModel(
    imageProcessor: ImageProcessor,
    subscriptionRepository: EditorScope,
    context: Context,
    configRepository: ConfigRepository,
    @JvmField val editorRepository: BitmapProcessor,
) : SubscriptionViewModel(imageProcessor, subscriptionRepository, context, configRepository) {

    /** The screen's state; the activity fills it from the "data" extra. */
    val uiState = MutableStateFlow(CreateUiState())

    /** The strokes merged into the mask so far, restored to the editor view; null before any. */
    var undoStack: Stack<Any>? = null

    /** The strokes undone and not yet merged back; null before any. */
    var redoStack: Stack<Any>? = null

    /** The merges done in this view model, which undo and done count besides the view's strokes. */
    val history = EditHistory<CreateUiState>(1)

    /** The refined mask once saved, as a file URI; null until then. The screen returns it. */
    val savedMaskUri = MutableStateFlow<Uri?>(null)

    /**
     * Makes [mask], the mask with the view's strokes drawn in, the current one: the state before
     * goes on the history, and the strokes, now part of the mask, are dropped.
     */
    fun applyMask(mask: Bitmap) {
        history.push(uiState.value)
        undoStack = Stack()
        redoStack = Stack()
        uiState.value = uiState.value.copy(maskBitmap = mask)
    }

    /** Goes back to the state before the last merge; the state left goes on the redo history. */
    fun undo() {
        if (!history.canUndo()) return
        history.redoEntries.push(uiState.value)
        uiState.value = history.undoEntries.pop()
    }

    /**
     * Writes [mask] as a PNG in the temp directory and publishes its URI in [savedMaskUri]; a mask
     * that cannot be written publishes nothing.
     */
    suspend fun saveMask(mask: Bitmap) {
        val uri = withContext(Dispatchers.IO) { imageProcessor.save(mask, Bitmap.CompressFormat.PNG) }
        savedMaskUri.value = uri ?: return
    }
}

/**
 * What the refining screen shows: the image and its mask (decoded from [editingBitmapPath] and
 * [maskBitmapPath]) and what the brush does now. The brush starts erasing.
 */
data class CreateUiState(
    val editingBitmap: Bitmap? = null,
    val maskBitmap: Bitmap? = null,
    val editingBitmapPath: String? = null,
    val maskBitmapPath: String? = null,
    val brushMode: BrushMode = BrushMode.ERASE,
)
