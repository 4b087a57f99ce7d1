package editor

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import app.editor.SubscriptionViewModel
import app.enhance.EditorScope
import app.enhance.ImageProcessor
import ixvelio.app.remove.R
import ixvelio.app.remove.data.SaveImageResult
import ixvelio.app.remove.melvovan.data.editor.ImageGraphicShape
import ixvelio.app.remove.melvovan.data.template.AspectRatio
import ixvelio.app.remove.melvovan.data.template.Image
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.screen.editor.common.LayerTransformInfo
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuImageItem
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.withContext
import network.auth.ConfigRepository

/**
 * View model of the layer editor (LayerEditorActivity): builds the picture and graphic layers the
 * user inserts, fetches a template's pictures before its layers are made, saves the drawn template
 * to the gallery, and keeps the undo and redo history of the layer changes, with the history
 * states the user has saved.
 */
class LayerEditorViewModel(
    imageProcessor: ImageProcessor,
    subscriptionRepository: EditorScope,
    context: Context,
    configRepository: ConfigRepository,
) : SubscriptionViewModel(imageProcessor, subscriptionRepository, context, configRepository) {

    /** The id of the template being edited, set by the activity when it opens. */
    var templateId: String? = null

    /** True when the template being edited asks for a Pro subscription; the activity sets it. */
    val templateRequiresPro = MutableStateFlow(false)

    /**
     * True while the template being edited is a Pro one and the user has no premium: the screen
     * shows its pro preset banner, whose unlock button offers premium.
     */
    val proPresetFlow: Flow<Boolean> = combine(templateRequiresPro, isPremium) { pro, premium -> pro && !premium }

    /** The layer changes done and undone, newest last. */
    val history = LayerHistory<Any>()

    /** The history states the user saved; leaving at one of them asks nothing. */
    val savedStates = mutableSetOf<Any?>()

    /**
     * Changes at each undo or redo: the step just undone or redone, which the activity applies
     * before it refreshes its undo and redo buttons.
     */
    val uiState = MutableStateFlow(LayerEditorUiState())

    /** Undoes the newest change: it moves to the redo side and is handed on through [uiState]. */
    fun onUndoClick() {
        val state = history.undo() ?: return
        uiState.value = LayerEditorUiState(state, isUndo = true, version = uiState.value.version + 1)
    }

    /** Redoes the newest undone change: it moves back to the undo side and is handed on. */
    fun onRedoClick() {
        val state = history.redo() ?: return
        uiState.value = LayerEditorUiState(state, isUndo = false, version = uiState.value.version + 1)
    }

    /**
     * Saves [canvas], the template drawn with its layers, to the gallery as the other editors save
     * (with the watermark while the user is not premium), and marks the current history state as
     * saved, so leaving now asks nothing. Null when the picture cannot be saved.
     */
    suspend fun saveTemplate(canvas: Bitmap): SaveImageResult? {
        val state = history.currentState()
        return withContext(Dispatchers.IO) {
            imageProcessor.saveBitmap(canvas, Bitmap.CompressFormat.JPEG, watermarkEnabled.value)
        }?.also { savedStates.add(state) }
    }

    /**
     * A new picture layer showing [uri], fitted inside the canvas of [aspectRatio] and centred;
     * null when the picture cannot be read.
     */
    suspend fun createImageLayer(uri: Uri, aspectRatio: AspectRatio): EditorMenuImageItem? {
        val bitmap = imageProcessor.loadBitmap(uri) ?: return null
        return EditorMenuImageItem(
            uri = uri,
            title = context.getString(R.string.layer_editor_image_title),
            layerId = View.generateViewId(),
            transformInfo = fitInCanvas(bitmap.width, bitmap.height, aspectRatio),
        )
    }

    /**
     * A new graphic layer of [shape], rendered for the canvas of [aspectRatio], fitted inside it
     * and centred; null when the shape has no picture.
     */
    suspend fun createShapeLayer(shape: ImageGraphicShape, aspectRatio: AspectRatio): EditorMenuImageItem? {
        val uri = shapeUri(shape, aspectRatio) ?: return null
        return EditorMenuImageItem(
            uri = uri,
            title = shape.name ?: context.getString(R.string.layer_editor_graphic_title),
            layerId = View.generateViewId(),
            transformInfo = fitInCanvas(shape.width, shape.height, aspectRatio),
            isGraphic = true,
        )
    }

    /**
     * [item] showing [shape] in place of its picture, at the same place and width; null when the
     * shape has no picture.
     */
    suspend fun applyShape(item: EditorMenuImageItem, shape: ImageGraphicShape): EditorMenuImageItem? {
        val width = item.transformInfo.imageWidth
        val height = if (shape.width > 0) width * shape.height / shape.width else 0
        // Rendered at the size the layer takes.
        val uri = shapeUri(shape, AspectRatio(width, height)) ?: return null
        return item.copy(
            uri = uri,
            isGraphic = true,
            wasReplaced = true,
            autoLightUri = null,
            isAutoLightOn = false,
            transformInfo = item.transformInfo.copy(imageHeight = height),
        )
    }

    /**
     * [template] with its pictures (the background's and each concept's) fetched into the app's
     * cache, so its layers load from files; a picture that cannot be fetched keeps its address.
     */
    suspend fun downloadTemplate(template: Template): Template = withContext(Dispatchers.IO) {
        val background = template.background?.let { background ->
            background.copy(image = background.image?.let { fetchImage(template.id, "background", it) })
        }
        val concepts = template.concepts.map { concept ->
            concept.copy(image = concept.image?.let { fetchImage(template.id, concept.id, it) })
        }
        template.copy(background = background, concepts = concepts)
    }

    /** [image] with its source saved in the cache under the template and concept ids. */
    private suspend fun fetchImage(templateId: String, conceptId: String, image: Image): Image {
        val source = image.originPath ?: image.path ?: return image
        if (File(source).exists()) return image
        val bitmap = imageProcessor.download(source) ?: return image
        val path = imageProcessor.saveBitmap(
            bitmap,
            "template_${templateId}_$conceptId.png",
            Bitmap.CompressFormat.PNG,
        ) ?: return image
        return image.copy(path = image.path?.takeIf { it != source } ?: path, originPath = path)
    }

    /** Where [shape]'s picture is fetched from for the canvas of [aspectRatio]. */
    private fun shapeUri(shape: ImageGraphicShape, aspectRatio: AspectRatio): Uri? {
        if (shape.path.isNullOrEmpty()) return null
        return Uri.parse(shape.getResizePath(aspectRatio.width, aspectRatio.height))
    }

    /** A centred place for a picture of [width] by [height] that fits inside the canvas. */
    private fun fitInCanvas(width: Int, height: Int, aspectRatio: AspectRatio): LayerTransformInfo {
        val canvasWidth = aspectRatio.width
        val canvasHeight = aspectRatio.height
        if (width <= 0 || height <= 0) {
            return LayerTransformInfo(imageWidth = canvasWidth, aspectWidth = canvasWidth, imageHeight = canvasHeight)
        }
        // The side that meets the canvas first decides the scale.
        val scale = minOf(canvasWidth.toFloat() / width, canvasHeight.toFloat() / height)
        return LayerTransformInfo(
            imageWidth = (width * scale).toInt(),
            aspectWidth = canvasWidth,
            imageHeight = (height * scale).toInt(),
        )
    }
}

/**
 * The layer editor's last undo or redo: [state] is the step to apply ([isUndo] tells which way),
 * null before the first; [version] tells two steps of the same state apart.
 */
data class LayerEditorUiState(
    val state: Any? = null,
    val isUndo: Boolean = false,
    val version: Int = 0,
)

/**
 * The undo and redo sides of the layer editor's history. A new change goes on [undoStack] and
 * clears [redoStack]; undo and redo move the newest entry from one side to the other.
 */
class LayerHistory<T> {

    val undoStack = ArrayList<T>()

    val redoStack = ArrayList<T>()

    /** The changes that can be undone, oldest first. */
    fun undoStates(): List<T> = undoStack

    /** The newest change still done; null when everything is undone. */
    fun currentState(): T? = undoStack.lastOrNull()

    fun undo(): T? {
        val state = undoStack.removeLastOrNull() ?: return null
        redoStack.add(state)
        return state
    }

    fun redo(): T? {
        val state = redoStack.removeLastOrNull() ?: return null
        undoStack.add(state)
        return state
    }
}
