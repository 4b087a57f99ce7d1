/*
 * Renders the edited image with the chosen background and saves it to a file. It returns early
 * when the bitmap or the selection is missing. If objectInfo is set, the object is first redrawn
 * with its scale, rotation and position, then imageProcessor blurs or colors the background. The
 * result is saved as a PNG or a JPEG, and state gets either the file's uri or a reset with
 * ExportFailed.
 */
package ixvelio.app.remove.screen.removebg.editbackground

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.net.Uri
import java.io.File
import kotlinx.coroutines.flow.update
import loading.LoadingState

internal suspend fun exportBitmap(viewModel: EditBackgroundViewModel) {
  val editBitmap = viewModel.state.value.editBitmap ?: return
  val backgroundType = viewModel.state.value.selectedItemId?.first ?: return
  val selectedValue = viewModel.state.value.selectedItemId?.second ?: return

  val info = viewModel.state.value.objectInfo
  var bitmap: Bitmap = editBitmap
  if (info != null) {
    // Maps the on-screen offset into bitmap pixels: x 50 in a 500-wide view on a 1000-wide bitmap
    // gives left 100.
    val left = info.x * editBitmap.width / info.viewWidth
    val top = info.y * editBitmap.height / info.viewHeight
    val width = editBitmap.width
    val height = editBitmap.height
    val bm =
        Bitmap.createBitmap(
            width, height, editBitmap.config ?: Bitmap.Config.ARGB_8888
        )
    val centerX = width / 2f
    val centerY = height / 2f

    Canvas(bm).drawBitmap(
        editBitmap,
        Matrix().apply {
          // Scale and rotation pivot on the centre before the translation, so the object turns in
          // place and then moves.
          postScale(info.scale, info.scale, centerX, centerY)
          postRotate(info.rotation, centerX, centerY)
          postTranslate(left, top)
        },
        Paint(),
    )
    bitmap = bm
  }
  viewModel.state.update {
    it.copy(progressLoading = LoadingState(0))
  }

  val resultBitmap: Bitmap? =
      if (backgroundType !is BackgroundTypeColor) {
        val blur = viewModel.state.value.blur
        val backgroundInfo = viewModel.state.value.backgroundInfo
        viewModel.imageProcessor.blurBitmap(selectedValue, bitmap, backgroundInfo, blur)
      } else {
        viewModel.imageProcessor.saveBitmap(bitmap, selectedValue, viewModel.state.value.opacity)
      }

  if (resultBitmap == null) {
    viewModel.resetState()
    viewModel.sendEvent(ExportFailed)
    return
  }

  // PNG keeps transparency when the color is transparent or the opacity is below 100; other cases
  // use JPEG.
  val format = if (backgroundType is BackgroundTypeColor && (Color.parseColor(selectedValue) == Color.TRANSPARENT || viewModel.state.value.opacity < 100f)) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
  val stickerPath = viewModel.imageProcessor.saveBitmap(resultBitmap, null, format)

  val uri = stickerPath?.let { Uri.fromFile(File(it)) }
  if (uri == null) {
    viewModel.sendEvent(ExportFailed)
    viewModel.resetState()
  } else {
    viewModel.state.update {
      it.copy(
          progressLoading = null,
          exportedUri = uri,
          shouldShowSaveImagePopup = true,
      )
    }
  }

  // Runs after saving on both paths.
  resultBitmap.recycle()
}
