/*
 * Sticker layer: inflates the sticker layout into itself and checks that every expected view
 * exists. It then wraps the root, boundary container, image and image container in a binding and
 * wires the base class's touch and click handling. The bitmap is a plain settable property, and
 * objectView is the binding's image view.
 */
package graphicview

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import ixvelio.app.remove.R
import ixvelio.app.remove.customview.layer.SnapBoundaryView
import app.holder.SnapLayerBinding

class StickerView(context: Context) : GraphicLayerView(context, null, 0) {
    private val binding: SnapLayerBinding

    override var bitmap: Bitmap? = null

    override val objectView: ImageView
        get() = binding.image

    init {
        // Set before inflation, overriding the base default of 0.
        initialBitmapScale = 1f
        LayoutInflater.from(context).inflate(R.layout.snap_graphic_sticker, this)

        // Every view of the layout must be present, otherwise report the first missing one
        binding = run {
            // missingId is advanced just before each check, so when a result is null the exception
            // names that view. For example, an absent ic_resize stops the chain with missingId
            // still equal to ic_resize.
            var missingId = R.id.boundaryContainer
            val boundaryContainer = com.bumptech.glide.d_2.o(R.id.boundaryContainer, this) as FrameLayout?
            if (boundaryContainer != null) {
                missingId = R.id.ic_close
                if ((com.bumptech.glide.d_2.o(R.id.ic_close, this) as ImageView?) != null) {
                    missingId = R.id.ic_resize
                    if ((com.bumptech.glide.d_2.o(R.id.ic_resize, this) as ImageView?) != null) {
                        missingId = R.id.ic_rotate
                        if ((com.bumptech.glide.d_2.o(R.id.ic_rotate, this) as ImageView?) != null) {
                            missingId = ixvelio.app.remove.R.id.image
                            val image = com.bumptech.glide.d_2.o(ixvelio.app.remove.R.id.image, this) as ImageView?
                            if (image != null) {
                                missingId = R.id.imageContainer
                                val imageContainer = com.bumptech.glide.d_2.o(R.id.imageContainer, this) as FrameLayout?
                                if (imageContainer != null) {
                                    missingId = R.id.view_bounding
                                    // ic_close, ic_resize, ic_rotate and view_bounding are only
                                    // checked, not stored; the base class finds the handles and
                                    // close icon by id itself.
                                    if ((com.bumptech.glide.d_2.o(R.id.view_bounding, this) as SnapBoundaryView?) != null) {
                                        // SnapLayerBinding is Java, so its arguments are positional:
                                        // root, boundaryContainer, image, imageContainer.
                                        return@run SnapLayerBinding(
                                            this,
                                            boundaryContainer,
                                            image,
                                            imageContainer
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when some check failed; getResourceName turns the id into its resource
            // name for the message.
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))
        }
        // Must come after inflation and binding, since setupTouchAndClick looks up the handles and
        // close icon in the inflated tree.
        setupTouchAndClick()
    }
}
