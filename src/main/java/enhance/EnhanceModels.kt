package enhance

import ixvelio.app.remove.network.model.AdditionalFace
import ixvelio.app.remove.screen.base.ConnectionError
import ixvelio.app.remove.screen.base.ProcessingState

/**
 * One face the enhancer found, as the face list shows it: [id] is the enhancer's face id,
 * [imageUrl] the path of its thumbnail, and [selectable] whether the enhancer offered models for
 * it (a face without models can't be picked).
 */
data class FaceItem(
    val id: Int,
    val imageUrl: String?,
    val selectable: Boolean,
)

/** The faces of one enhance result and how many result models it offers. */
data class FaceResult(
    val numOfModels: Int = 0,
    val faces: List<FaceItem> = emptyList(),
)

/**
 * One enhance result kept per scale: the source it was made from, the factor the decoded result
 * was scaled by, the saved result and the faces found.
 */
data class CachedResult(
    val resultPath: String,
    val stepCount: Int,
    val originalPath: String,
    val faces: List<AdditionalFace>,
)

/**
 * A failed enhance request at [scale]; shown as an error dialog whose main button runs the same
 * request again.
 */
class ErrorRetryAction(
    val scale: Int,
    errorType: ConnectionError = ConnectionError.UNKNOWN,
    message: String? = null,
) : ProcessingState(errorType, message)

/** What the user did on the enhance screen's face list. */
sealed interface EnhanceAction

/** The whole image was picked again in the face list: show the full result. */
object ResetZoomEvent : EnhanceAction

/** The face [faceId] was picked in the face list: show it close up. */
data class FaceSelectedEvent(val faceId: Int) : EnhanceAction

/** Told by the face list; the enhance screen implements it. */
interface EnhanceListener
