package ads.ui

import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.airbnb.epoxy.EpoxyRecyclerView
import com.canhub.cropper.CropImageView
import com.google.android.material.button.MaterialButton

/**
 * The views of a screen or item layout, one class for several layouts: each constructor takes the
 * views of one layout and sets the properties named after them. Reading a property another
 * layout's constructor did not set throws UninitializedPropertyAccessException.
 */
class ClothItemViewBinding : ViewBinding {

    private val rootView: android.view.View

    override fun getRoot(): android.view.View = rootView

    /** fragment_crop: the back button. */
    lateinit var back: ImageButton

    /** fragment_crop: the crop view showing the image. */
    lateinit var cropImageView: CropImageView

    /** fragment_crop: the Done button. */
    lateinit var done: MaterialButton

    /** fragment_crop: the list of ratios. */
    lateinit var rvShapes: EpoxyRecyclerView

    /** fragment_crop: the top bar. */
    lateinit var toolbar: Toolbar

    /** remove_background_editor_view: the blurred copy of the image behind the cut-out. */
    lateinit var blurBackground: android.widget.ImageView

    /** remove_background_editor_view: the brush layer showing the cut-out. */
    lateinit var brushImageView: ixvelio.app.remove.screen.removebg.customview.BrushImageView

    /** remove_background_editor_view: the original image, shown while restoring. */
    lateinit var imageOriginal: android.widget.ImageView

    /** remove_background_editor_view: the checkerboard behind the cut-out. */
    lateinit var transparentBackground: android.widget.ImageView

    /** The views of remove_background_editor_view, whose root is [root]; [kind] is 21. */
    constructor(
        root: android.widget.FrameLayout,
        blurBackground: android.widget.ImageView,
        brushImageView: ixvelio.app.remove.screen.removebg.customview.BrushImageView,
        imageOriginal: android.widget.ImageView,
        transparentBackground: android.widget.ImageView,
        @Suppress("UNUSED_PARAMETER") kind: Int,
    ) {
        this.rootView = root
        this.blurBackground = blurBackground
        this.brushImageView = brushImageView
        this.imageOriginal = imageOriginal
        this.transparentBackground = transparentBackground
    }

    /** The views of fragment_crop, whose root is [root]. */
    constructor(
        root: ConstraintLayout,
        back: ImageButton,
        cropImageView: CropImageView,
        done: MaterialButton,
        rvShapes: EpoxyRecyclerView,
        toolbar: Toolbar,
    ) {
        this.rootView = root
        this.back = back
        this.cropImageView = cropImageView
        this.done = done
        this.rvShapes = rvShapes
        this.toolbar = toolbar
    }
}
