package app.erase.nav

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import codec.decodeBase64
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.network.model.DetectObjectModel
import multipart.FormParts
import network.auth.ConfigRepository
import timber.log.Timber
import java.io.ByteArrayOutputStream
import java.io.IOException

/**
 * What a scan of a demo sample found: the server's [sessionId] for the sample, its [objects] and
 * the ids of the objects the server suggests erasing.
 */
data class SampleScan(
    val sessionId: String?,
    val objects: List<DetectObjectModel>,
    val suggestObjectIds: List<String>?,
)

/**
 * The super erase demo's samples: the six pictures in assets (index 0 to 5, in the order the
 * selection screen shows them), scanned and erased by the backend like a picked photo.
 */
class SuperEraseSampleRepository(
    private val context: Context,
    private val configRepository: ConfigRepository,
) {

    /** The sample picture at [index]; null when it can't be read. */
    fun loadSampleBitmap(index: Int): Bitmap? = try {
        context.assets.open(samplePath(index)).use { BitmapFactory.decodeStream(it) }
    } catch (exception: IOException) {
        Timber.e(exception)
        null
    }

    /** Scans the sample at [index] for objects; null when it can't be read or the scan fails. */
    suspend fun scanSampleObjects(index: Int): SampleScan? {
        val bitmap = loadSampleBitmap(index) ?: return null
        val preview = ByteArrayOutputStream().use {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it)
            Base64.encodeToString(it.toByteArray(), Base64.NO_WRAP)
        }
        bitmap.recycle()
        val result = configRepository.scanObjects(null, preview)
        if (result !is CustomResult.Success) return null
        val response = result.data
        return SampleScan(
            response.sessionId,
            response.objects.orEmpty().map { it.toDetectObjectModel() },
            response.suggestObjectIds,
        )
    }

    /**
     * Erases the objects of [objectIds] from the sample a scan found them in ([sessionId], the
     * scan's session), and returns the erased picture; null when the erase fails.
     */
    suspend fun eraseSampleObjects(sessionId: String, objectIds: List<String>): Bitmap? {
        val result = configRepository.eraseObjects(
            FormParts.text("session_id", sessionId),
            null,
            null,
            FormParts.text("object_ids", objectIds.joinToString(",")),
        )
        if (result !is CustomResult.Success) return null
        return result.data.editedImage?.image?.let { runCatching { it.decodeBase64() }.getOrNull() }
    }

    companion object {
        /** The asset path of sample [index], as the selection screen loads it. */
        fun samplePath(index: Int): String = "supererase/images/super_earse_demo_${index + 1}.webp"
    }
}

/** The demo samples, read and scanned for this view model. */
val EditorFragmentViewModel.repository: SuperEraseSampleRepository
    get() = SuperEraseSampleRepository(context, configRepository)
