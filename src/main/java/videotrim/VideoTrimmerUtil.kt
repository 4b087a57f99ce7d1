package videotrim

import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMuxer
import android.net.Uri
import java.io.File
import java.nio.ByteBuffer
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.LogRegistry

/**
 * Cuts a part out of a video file without re-encoding: the samples of its video and audio tracks
 * are copied as they are into a new MP4.
 */
object VideoTrimmerUtil {

    /** Room for one sample when the tracks do not say how large theirs get. */
    private const val DEFAULT_BUFFER_SIZE = 1 shl 20

    /**
     * Copies the part from [startMs] to [endMs] of the video at [inputPath] into [outputPath] and
     * returns the new file's uri, or null when the video could not be read or written (the
     * unfinished output is then deleted). The cut begins at the key frame at or before [startMs],
     * so the copy plays from its first frame; times in the copy start at 0.
     */
    suspend fun trimVideo(startMs: Long, endMs: Long, inputPath: String, outputPath: String): Uri? =
        withContext(Dispatchers.IO) {
            val extractor = MediaExtractor()
            var muxer: MediaMuxer? = null
            var muxerStarted = false
            try {
                extractor.setDataSource(inputPath)
                val output = MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
                muxer = output
                // Source track index to muxer track index, for the video and audio tracks only.
                val tracks = HashMap<Int, Int>()
                var bufferSize = DEFAULT_BUFFER_SIZE
                for (index in 0 until extractor.trackCount) {
                    val format = extractor.getTrackFormat(index)
                    val mime = format.getString(MediaFormat.KEY_MIME) ?: continue
                    if (!mime.startsWith("video/") && !mime.startsWith("audio/")) continue
                    extractor.selectTrack(index)
                    tracks[index] = output.addTrack(format)
                    if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                        bufferSize = max(bufferSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE))
                    }
                    // A portrait recording keeps its rotation.
                    if (mime.startsWith("video/") && format.containsKey(MediaFormat.KEY_ROTATION)) {
                        output.setOrientationHint(format.getInteger(MediaFormat.KEY_ROTATION))
                    }
                }
                if (tracks.isEmpty()) throw IllegalArgumentException("No video or audio track in $inputPath")

                val endUs = endMs * 1000
                extractor.seekTo(startMs * 1000, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)
                val firstSampleUs = extractor.sampleTime.coerceAtLeast(0L)
                val buffer = ByteBuffer.allocate(bufferSize)
                val info = MediaCodec.BufferInfo()
                output.start()
                muxerStarted = true
                while (true) {
                    val size = extractor.readSampleData(buffer, 0)
                    if (size < 0) break
                    val sampleUs = extractor.sampleTime
                    if (sampleUs > endUs) break
                    val track = tracks[extractor.sampleTrackIndex]
                    if (track != null) {
                        info.offset = 0
                        info.size = size
                        info.presentationTimeUs = max(0L, sampleUs - firstSampleUs)
                        info.flags = if (extractor.sampleFlags and MediaExtractor.SAMPLE_FLAG_SYNC != 0) {
                            MediaCodec.BUFFER_FLAG_KEY_FRAME
                        } else {
                            0
                        }
                        output.writeSampleData(track, buffer, info)
                    }
                    extractor.advance()
                }
                output.stop()
                muxerStarted = false
                Uri.fromFile(File(outputPath))
            } catch (e: Exception) {
                LogRegistry.logException(e)
                File(outputPath).delete()
                null
            } finally {
                extractor.release()
                runCatching {
                    if (muxerStarted) muxer?.stop()
                    muxer?.release()
                }
            }
        }
}
