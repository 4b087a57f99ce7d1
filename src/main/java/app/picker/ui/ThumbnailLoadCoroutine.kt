/*
 * Loads one video thumbnail as a BitmapPainter and reports the outcome as a PainterState. It first
 * publishes Loading on the painter. On API 29 and later it asks the content resolver for a square
 * thumbnail sized from the screen width, and on older versions it uses the MediaStore video
 * thumbnail kinds. Any exception is printed and returned as PainterState.Error.
 */
package app.picker.ui

import android.graphics.Bitmap
import android.os.Build
import android.provider.MediaStore
import android.util.Size
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import mediapicker.library.SnapAsset

class ThumbnailLoadCoroutine(val painter: VideoThumbnailPainter, val asset: SnapAsset) {
    suspend operator fun invoke(): PainterState {
        return try {
            VideoThumbnailPainter.updateState(this.painter, PainterState.Loading)
            val bitmap: Bitmap?
            if (Build.VERSION.SDK_INT >= 29) {
                val contentResolver = this.painter.context.contentResolver
                val uri = this.asset.uri
                val widthPixels = this.painter.context.resources.displayMetrics.widthPixels
                // The first source constant asks for a third of the screen width and the second
                // for the full width. With 1080 pixels that gives 360x360 or 1080x1080. Any other
                // constant throws and ends as Error.
                val width = when (this.painter.source.ordinal) {
                    0 -> widthPixels / 3
                    1 -> widthPixels
                    else -> throw NoWhenBranchMatchedException()
                }

                bitmap = contentResolver.loadThumbnail(uri, Size(width, width), null)
            } else {
                val kind = when (this.painter.source.ordinal) {
                    0 -> MediaStore.Video.Thumbnails.MINI_KIND
                    1 -> MediaStore.Video.Thumbnails.FULL_SCREEN_KIND
                    else -> throw NoWhenBranchMatchedException()
                }

                // Looks the thumbnail up by the asset's numeric id rather than by its uri.
                bitmap = MediaStore.Video.Thumbnails.getThumbnail(
                    this.painter.context.contentResolver,
                    this.asset.id,
                    kind,
                    null
                )
            }

            // A null bitmap from either branch makes !! throw, so the catch below reports it as
            // Error.
            PainterState.Success(BitmapPainter(bitmap!!.asImageBitmap()))
        } catch (e: Exception) {
            e.printStackTrace()
            PainterState.Error(e.message ?: "")
        }
    }
}
