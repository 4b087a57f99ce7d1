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

    /** editor_cloth_item_view: the check mark shown on the chosen cloth. */
    lateinit var icCheck: android.widget.ImageView

    /** editor_cloth_item_view: the cloth's thumbnail. */
    lateinit var icon: com.google.android.material.imageview.ShapeableImageView

    /** editor_cloth_item_view: shown while the thumbnail loads. */
    lateinit var loadingProgress: android.widget.ProgressBar

    /** editor_cloth_item_view: the tint over the chosen cloth. */
    lateinit var viewOverlay: android.view.View

    /** passport_maker_bottom_sheet_save_options: the continue button. */
    lateinit var buttonContinue: android.widget.LinearLayout

    /** passport_maker_bottom_sheet_save_options: the continue button's price line. */
    lateinit var buttonSubtitle: android.widget.TextView

    /** passport_maker_bottom_sheet_save_options: the close button. */
    lateinit var close: android.widget.ImageView

    /** passport_maker_bottom_sheet_save_options: the options, drawn with Compose. */
    lateinit var composeView: androidx.compose.ui.platform.ComposeView

    /** passport_maker_bottom_sheet_save_options: the drag handle. */
    lateinit var dragIndicator: android.view.View

    /** dialog_fragment_background_generation_confirm: the try-now button. */
    lateinit var btnTryNow: android.widget.TextView

    /** dialog_fragment_background_generation_confirm: the template's preview. */
    lateinit var imBg: com.google.android.material.imageview.ShapeableImageView

    /** dialog_fragment_background_generation_confirm: the drag handle. */
    lateinit var indicator: android.view.View

    /** dialog_fragment_background_generation_confirm: the close button. */
    lateinit var ivClose: android.widget.TextView

    /** The views of passport_maker_bottom_sheet_save_options, whose root is [root]. */
    constructor(
        root: android.widget.LinearLayout,
        buttonContinue: android.widget.LinearLayout,
        buttonSubtitle: android.widget.TextView,
        close: android.widget.ImageView,
        composeView: androidx.compose.ui.platform.ComposeView,
        dragIndicator: android.view.View,
    ) {
        this.rootView = root
        this.buttonContinue = buttonContinue
        this.buttonSubtitle = buttonSubtitle
        this.close = close
        this.composeView = composeView
        this.dragIndicator = dragIndicator
    }

    /** The views of dialog_fragment_background_generation_confirm, whose root is [root]; [kind] is 9. */
    constructor(
        root: ConstraintLayout,
        btnTryNow: android.widget.TextView,
        imBg: com.google.android.material.imageview.ShapeableImageView,
        indicator: android.view.View,
        ivClose: android.widget.TextView,
        @Suppress("UNUSED_PARAMETER") kind: Int,
    ) {
        this.rootView = root
        this.btnTryNow = btnTryNow
        this.imBg = imBg
        this.indicator = indicator
        this.ivClose = ivClose
    }

    /** The views of editor_cloth_item_view, whose root is [root]; [kind] is 10. */
    constructor(
        icCheck: android.widget.ImageView,
        icon: com.google.android.material.imageview.ShapeableImageView,
        loadingProgress: android.widget.ProgressBar,
        root: ConstraintLayout,
        viewOverlay: android.view.View,
        @Suppress("UNUSED_PARAMETER") kind: Int,
    ) {
        this.rootView = root
        this.icCheck = icCheck
        this.icon = icon
        this.loadingProgress = loadingProgress
        this.viewOverlay = viewOverlay
    }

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
