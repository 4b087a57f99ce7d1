package ixvelio.app.remove.screen.video.enhance.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import androidx.core.view.doOnLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The film strip under the trimmer: frames taken at even steps through the video, side by side
 * across the view's width, each as tall as the view.
 */
class TimeLineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var loadJob: Job? = null
    private var frames: List<Bitmap> = emptyList()
    private val source = Rect()
    private val target = Rect()

    init {
        setBackgroundColor(Color.parseColor("#212121"))
    }

    /** Loads the frames of [uri] once the view has a size; a newer call replaces the strip. */
    fun setVideo(uri: Uri) {
        loadJob?.cancel()
        doOnLayout {
            loadJob = scope.launch {
                frames = withContext(Dispatchers.IO) { loadFrames(uri, width, height) }
                invalidate()
            }
        }
    }

    private fun loadFrames(uri: Uri, viewWidth: Int, viewHeight: Int): List<Bitmap> {
        if (viewWidth <= 0 || viewHeight <= 0) return emptyList()
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(context, uri)
            val durationUs = (retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                ?.toLongOrNull() ?: 0L) * 1000L
            // Square frames as tall as the view; a partial last frame still fills the width.
            val count = ((viewWidth + viewHeight - 1) / viewHeight).coerceAtLeast(1)
            val stepUs = durationUs / count
            (0 until count).mapNotNull { index ->
                val frame = retriever.getFrameAtTime(index * stepUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
                    ?: return@mapNotNull null
                val scaled = Bitmap.createScaledBitmap(frame, viewHeight, viewHeight, true)
                if (scaled !== frame) frame.recycle()
                scaled
            }
        } catch (error: RuntimeException) {
            emptyList()
        } finally {
            retriever.release()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        var left = 0
        for (frame in frames) {
            if (left >= width) break
            source.set(0, 0, frame.width, frame.height)
            target.set(left, 0, left + height, height)
            canvas.drawBitmap(frame, source, target, null)
            left += height
        }
    }

    override fun onDetachedFromWindow() {
        loadJob?.cancel()
        super.onDetachedFromWindow()
    }
}
