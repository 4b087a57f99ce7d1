/*
 * Holds shared editor state: a save-dialog flow, an undo/redo stack, an item set, and a retouch
 * state flow that RetouchImageJob writes. imageAutoLight starts that job in viewModelScope. The
 * job then passes its result through uploadIfLocal, which needs templateId to be set before a
 * local file reaches it.
 */
package app.editor.background

import android.content.Context
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import network.auth.ConfigRepository
import app.enhance.EditorScope
import app.enhance.ImageProcessor
import app.network.SessionRepository
import app.tasks.BooleanUtils
import app.editor.SubscriptionViewModel
import app.undo.UndoRedoStack
import paths.PathUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import java.util.LinkedHashSet

class RemoveBackgroundViewModel(
    savedStateHandle: SavedStateHandle,
    val sessionRepository: SessionRepository,
    imageProcessor: ImageProcessor,
    editorScope: EditorScope,
    context: Context,
    configRepository: ConfigRepository,
) : SubscriptionViewModel(imageProcessor, editorScope, context, configRepository) {

    override fun getSource(): String = "remove_background"

    val saveImageState = MutableStateFlow(SaveImageState())
    val undoRedoStack = UndoRedoStack(0)
    val itemSet = LinkedHashSet<Any>()

    val uiState = MutableStateFlow<RetouchState>(Idle)
    /**
     * The flag is true only when the saved-state entry "data" is non-null and the premium state is
     * true, and it starts as false.
     */
    private val dataStore = toStateFlow(
        combine(savedStateHandle.getStateFlow<String?>("data", null), BooleanUtils.premiumState()) { data, isPremium ->
            data != null && isPremium
        },
        false,
    )

    /**
     * Reading this lateinit value before it is assigned throws, and uploadIfLocal reads it only
     * for local file paths.
     */
    lateinit var templateId: String

    /** Makes the auto-lit picture of [uri] for the picture layer [layerId] (RetouchImageJob). */
    fun imageAutoLight(uri: Uri, layerId: Int) {
        // Because the job runs in viewModelScope, it is cancelled when the view model is cleared.
        viewModelScope.launch { RetouchImageJob(this@RemoveBackgroundViewModel, uri, layerId).run(this) }
    }

    // Local files are uploaded before use; remote URIs are returned unchanged.
    suspend fun uploadIfLocal(uri: Uri): Uri {
        val path = uri.path
        // A URI with no path takes the unchanged branch as well.
        return if (path != null && PathUtils.isFilePath(path)) {
            val id = templateId
            sessionRepository.upload(uri, id)
        } else {
            uri
        }
    }

}
