package app.galtavik

/**
 * What the AI skin screen shows while the face masks are fetched: [Loading] until the backend
 * answers, then the masks ([LoadedMasks]), [NoMasks] when no face was found, or [LoadFailed] when
 * the request failed.
 */
sealed class GaltaVikFacesState

/** The masks are being fetched. */
object Loading : GaltaVikFacesState()

/** The masks arrived; [LoadedMasks] holds them. */
abstract class MaskUiState : GaltaVikFacesState()

/** The backend found no face, so there is no acne mask to retouch with. */
object NoMasks : GaltaVikFacesState()

/**
 * The masks request failed. Also the failed action handed to the error event, so the error
 * dialog knows what to retry.
 */
object LoadFailed : GaltaVikFacesState()

/**
 * Where saving the retouched image stands: [Idle] until the user saves, [Processing] while the
 * filters render and the file is written, then [ImageUriSuccess] with the file or [Failed].
 */
sealed class SkinState

/** Nothing is being saved. */
object Idle : SkinState()

/** The retouched image is being rendered and written. */
object Processing : SkinState()

/** The save produced a file; [ImageUriSuccess] holds its URI. */
abstract class ImageUriState : SkinState()

/** The save failed: no masks, no image, or the file could not be written. */
object Failed : SkinState()
