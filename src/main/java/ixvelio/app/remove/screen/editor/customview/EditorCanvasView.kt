/*
 * Stacks the editing canvas inside a zoomable layout: a GPU image view showing the preview with an
 * optional filter, a graphic view for stickers and text, an original-image view and a mask view.
 * setPreviewImage reads the image size, swapping width and height for 90 and 270 degree EXIF
 * rotation. It then fits the graphic container to that ratio once laid out and stores the size.
 * renderToBitmap later needs that size to draw the layers at full resolution. Edit mode switches
 * the layout between zoom and pan gestures and clickable children.
 */
package ixvelio.app.remove.screen.editor.customview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.media.ExifInterface
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.core.view.children
import androidx.core.view.doOnLayout
import coil.Coil
import coil.request.ImageRequest
import ixvelio.app.remove.databinding.EditorCanvasViewBinding
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import app.work.util.DimensionUtils
import graphicview.GraphicLayerView
import ixvelio.app.remove.R
import ixvelio.app.remove.customview.SnapGPUImageView
import ixvelio.app.remove.customview.SnapZoomLayout

class EditorCanvasView(context: Context, attrs: AttributeSet?) : SnapZoomLayout(context, attrs, 0) {

    private val binding: EditorCanvasViewBinding
    
    var originalImageUri: Uri? = null

    var previewSize: Pair<Int, Int>? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.editor_canvas_view, this, true)
        // Any of the four views missing from the layout throws a NullPointerException naming its
        // resource.
        val canvasView = com.bumptech.glide.d_2.o(R.id.editor_canvas, this) as SnapGPUImageView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.editor_canvas))
        val graphicView = com.bumptech.glide.d_2.o(R.id.graphic_view, this) as EditorGraphicView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.graphic_view))
        val imOrigin = com.bumptech.glide.d_2.o(R.id.im_origin, this) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.im_origin))
        val mask = com.bumptech.glide.d_2.o(R.id.mask, this) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.mask))
        binding = EditorCanvasViewBinding(this, canvasView, graphicView, imOrigin, mask)
    }

    /**
     * The URI is remembered so setPreviewImage can tell whether the preview is the original; the
     * image loads asynchronously into the original-image view.
     */
    fun setOriginalImage(uri: Uri) {
        originalImageUri = uri
        val imOrigin = binding.imOrigin
        val imageLoader = Coil.imageLoader(imOrigin.context)
        imageLoader.enqueue(ImageRequest.Builder(imOrigin.context).data(uri).target(imOrigin).build())
    }

    fun setPreviewImage(uri: Uri) {
        binding.editorCanvas.setImage(uri)
        // A preview other than the original hides the original-image view; previewing the original
        // leaves its visibility unchanged.
        if (originalImageUri != uri) {
            binding.imOrigin.visibility = GONE
        }
        val size = getBitmapSize(uri)
        // If the size cannot be read, previewSize keeps its earlier value and the container is not
        // refitted.
        if (size != null) {
            // Example: a 4000x3000 image gives a ratio of 1.333. The graphic container is then
            // fitted to that ratio within this view's width and height, once it is laid out.
            val ratio = size.first.toFloat() / size.second
            doOnLayout { DimensionUtils.fitToAspectRatio(binding.graphicView.graphicContainer, ratio, width, height, 0f) }
            previewSize = size
        }
    }

    fun setImage(bitmap: Bitmap) {
        binding.editorCanvas.setImage(bitmap)
    }

    fun setOriginalImageVisible(visible: Boolean) {
        binding.imOrigin.run { visibility = if (visible) View.VISIBLE else View.GONE }
    }

    fun setMaskVisible(visible: Boolean) {
        binding.mask.run { visibility = if (visible) View.VISIBLE else View.GONE }
    }

    /**
     * Draws only the graphic layers, not the base image, onto a transparent bitmap of previewSize.
     * Returns null until a preview size has been read, and layers without a bitmap are skipped.
     */
    fun renderToBitmap(): Bitmap? {
        val size = previewSize ?: return null
        val graphicView = binding.graphicView
        val bitmap = Bitmap.createBitmap(size.first, size.second, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val graphicContainer = graphicView.graphicContainer
        val layers = graphicContainer.children.toList().filterIsInstance<GraphicLayerView>()
        for (layer in layers) {
            val layerBitmap = layer.bitmap ?: continue
            val centerX = canvas.width / 2.0f
            val centerY = canvas.height / 2.0f
            // Transforms apply in order: center the layer bitmap on the canvas, apply its initial
            // scale, rotate, apply the on-screen scale, then shift by the on-screen translation.
            // Scale and shift are converted to output pixels.
            val matrix = Matrix()
            matrix.postTranslate(centerX - layerBitmap.width / 2, centerY - layerBitmap.height / 2)
            matrix.postScale(layer.initialBitmapScale, layer.initialBitmapScale, centerX, centerY)
            // Converts on-screen layer transforms to the output bitmap's scale
            val containerScale = canvas.width.toFloat() / graphicView.graphicContainer.width
            matrix.postRotate(layer.rotation, centerX, centerY)
            // Example: with a 4000-wide output and a 1000-wide container, containerScale is 4, so
            // a layer at scaleX 1.5 is scaled by 6 and a 20 px on-screen shift becomes 80 px.
            val scale = layer.scaleX * containerScale
            matrix.postScale(scale, scale, centerX, centerY)
            matrix.postTranslate(layer.translationX * containerScale, layer.translationY * containerScale)
            canvas.drawBitmap(layerBitmap, matrix, Paint())
        }
        return bitmap
    }

    /**
     * Edit mode turns on zoom, fling and scrolling and makes children not clickable. Leaving it
     * first zooms back to 1, then restores clickable children and turns those gestures off.
     */
    fun setEditMode(isEditMode: Boolean) {
        runCatching {
            if (isEditMode) {
                setHasClickableChildren(false)
                setZoomEnabled(true)
                setFlingEnabled(true)
                setScrollEnabled(true)
                setOneFingerScrollEnabled(true)
            } else {
                zoomTo(1f, true) // reset zoom
                setHasClickableChildren(true)
                setZoomEnabled(false)
                setFlingEnabled(false)
                setScrollEnabled(false)
                setOneFingerScrollEnabled(false)
            }
        }
    }

    fun setGraphicListener(listener: EditorGraphicListener) {
        binding.graphicView.listener = listener
    }

    /**
     * Setting a mask, even null, always hides the original-image view.
     */
    fun setMaskBitmap(mask: Bitmap?) {
        binding.mask.setImageBitmap(mask)
        setOriginalImageVisible(false)
    }

    fun setGpuImageFilter(filter: GPUImageFilter?) {
        // No filter shows the picture as it is.
        binding.editorCanvas.setFilter(filter ?: GPUImageFilter())
    }

    val selectedText: Pair<*, *>? get() = binding.graphicView.getSelectedText()

    /** The stickers and text placed over the image. */
    val graphicView: EditorGraphicView get() = binding.graphicView

    /**
     * Returns width and height with EXIF rotation taken into account, or null if a stream cannot
     * be opened or any step throws.
     */
    private fun getBitmapSize(uri: Uri) : Pair<Int, Int>? {
        return try {
            // Bounds-only decoding fills outWidth and outHeight without decoding pixels; the
            // stream is reopened afterwards because the first one has been consumed.
            val options = BitmapFactory.Options().apply {
                inJustDecodeBounds = true
            }
            var input = context.contentResolver.openInputStream(uri) ?: return null
            input.use { BitmapFactory.decodeStream(it, null, options) }
            input.close()
            var width = options.outWidth
            var height = options.outHeight
            input = context.contentResolver.openInputStream(uri) ?: return null
            input.use { 
                val exif = ExifInterface(it)
                val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)
                // Rotated images report swapped dimensions
                if (orientation == ExifInterface.ORIENTATION_ROTATE_90 || orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                    // Example: a 4000x3000 file tagged rotate 90 is returned as 3000x4000.
                    val temp = width
                    width = height
                    height = temp
                }
                input.close()
                Pair(width, height)
            }
        } catch (e: Exception) {
            null
        }
    }
}
