/*
 * Holds state for the skin editor: the input image Uri, the mask loading state and the save state.
 * The Uri is shared eagerly from the temp file path, and construction launches the mask load that
 * moves uiState out of Loading.
 */
package app.galtavik

import android.content.Context
import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.editor.EditorViewModel
import app.enhance.EditorScope
import app.enhance.ImageProcessor
import network.auth.ConfigRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class GaltaVikViewModel(imageProcessor: ImageProcessor, editorScope: EditorScope, context: Context, configRepository: ConfigRepository) : EditorViewModel(imageProcessor, editorScope, context, configRepository) {

    override fun getSource(): String = "ai_skin"

    val imageUri: StateFlow<Uri> = flow<Uri> {
        EmitTempFileUri(this@GaltaVikViewModel).run(this)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, Uri.EMPTY)

    val uiState = MutableStateFlow<GaltaVikFacesState>(Loading)

    val skinState = MutableStateFlow<SkinState>(Idle)

    /**
     * Runs after the fields above are initialized, since the load reads imageUri and uiState.
     */
    init {
        viewModelScope.launch {
            LoadGaltaVikResult(this@GaltaVikViewModel).run()
        }
    }
}
