/*
 * Shows the original photo with the sky mask on top of it inside a zoomable layout, keeping the
 * mask view sized to where the photo is actually drawn. The first bitmap goes to imgOriginal. Once
 * it has a layout, updateMaskLayout maps its displayed bounds through the zoom engine's matrix,
 * resizes imgMask to match and passes the same rect to imgOriginal. Later layout changes of
 * imgOriginal rerun that mapping.
 */
package ixvelio.app.remove.screen.skywizard

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.viewbinding.ViewBindings
import com.otaliastudios.zoom.ZoomLayout
import databinding.SkyWizardEditorViewBinding
import imageutils.getDisplayedImageBounds
import ixvelio.app.remove.R

@SuppressLint("ViewConstructor")
class SkyWizardEditorView(context: Context, attrs: AttributeSet?) :
    ZoomLayout(context, attrs, 0) {

    val binding: SkyWizardEditorViewBinding
    var imageKey: String? = null
    private var initialBitmap: Bitmap? = null
    /**
     * Kept as one instance so onSizeChanged can remove it before adding it again.
     */
    private val maskLayoutListener =
        View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> updateMaskLayout() }

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.sky_wizard_editor_view, this, false)
        addView(view)
        val imgOriginal =
            ViewBindings.findChildViewById<SkyWizardFilterAverageColorImageView>(view, R.id.imgOriginal)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.imgOriginal)
                )
        val imgMask =
            ViewBindings.findChildViewById<SkyWizardImageView>(view, R.id.sky_wizard_image_view)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.sky_wizard_image_view)
                )
        // The inflated root is cast to FrameLayout, so the layout's root must be one.
        binding = SkyWizardEditorViewBinding(view as FrameLayout, imgOriginal, imgMask)

        setMinZoom(1f)
        setMaxZoom(4f)
        setOverScrollHorizontal(true)
        setOverScrollVertical(true)
        setOverPinchable(true)
        setAllowFlingInOverscroll(true)
    }

    /**
     * Fills exactly the size offered and measures the child at that size. An UNSPECIFIED parent,
     * such as a scrolling container, makes it throw.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)

        if (widthMode == MeasureSpec.UNSPECIFIED || heightMode == MeasureSpec.UNSPECIFIED) {
            throw RuntimeException("SkyWizardEditorView must be used with fixed dimensions (e.g. match_parent)")
        }

        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        setMeasuredDimension(widthSize, heightSize)
        measureChildren(
            MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY)
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Removing first keeps a single registration however many times the size changes.
        binding.imgOriginal.removeOnLayoutChangeListener(maskLayoutListener)
        binding.imgOriginal.addOnLayoutChangeListener(maskLayoutListener)
    }

    fun setInitialImageBitmap(bitmap: Bitmap) {
        // Only the first bitmap is taken; later calls return without changing the image.
        if (initialBitmap != null) return
        this.initialBitmap = bitmap
        binding.imgOriginal.setImageBitmap(bitmap)

        // If imgOriginal already has a current layout the mask is sized now. Otherwise a one-shot
        // listener waits for the next layout and removes itself.
        if (binding.imgOriginal.isLaidOut && !binding.imgOriginal.isLayoutRequested) {
            updateMaskLayout()
        } else {
            binding.imgOriginal.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View?,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    binding.imgOriginal.removeOnLayoutChangeListener(this)
                    updateMaskLayout()
                }
            })
        }
    }

    private fun updateMaskLayout() {
        // Without a drawable there are no bounds to map, so nothing changes and imgOriginal keeps
        // its visibility.
        if (binding.imgOriginal.drawable != null) {
            val mappedMaskRect = getDisplayedImageBounds(binding.imgOriginal, engine.matrix)
            val swImageView = binding.imgMask
            val params = swImageView.layoutParams as FrameLayout.LayoutParams
            // toInt truncates, so a mapped width of 1079.8 gives 1079 pixels.
            params.width = mappedMaskRect.width().toInt()
            params.height = mappedMaskRect.height().toInt()
            swImageView.layoutParams = params
            binding.imgOriginal.setMaskRect(mappedMaskRect)
            binding.imgOriginal.visibility = VISIBLE
        }
    }

    fun setMaskBitmap(bitmap: Bitmap) {
        // requestLayout is asked for before the new mask is set; the mask setter then redraws
        // imgMask.
        requestLayout()
        binding.imgMask.maskBitmap = bitmap
    }
}
