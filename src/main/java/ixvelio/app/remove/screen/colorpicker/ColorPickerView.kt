/*
 * Hue and saturation picker built as a FrameLayout that holds a palette image and a small selector
 * image. A touch is mapped to a point and turned into a color by its angle and distance from the
 * view's centre, and the selector moves there. updateColor then passes that color through the
 * attached alpha and brightness slide bars, in that order, and reports the result to the listener.
 * selectedPureColor keeps the touched color from before the slide bars change it.
 */
package ixvelio.app.remove.screen.colorpicker

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView

import colorpicker.ColorPickerListener
import colorpicker.PaletteDrawable
import colorpicker.PointMapper

import kotlin.math.atan2
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

import ixvelio.app.remove.R

class ColorPickerView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    // Member variables
    private val paletteView: ImageView
    private val selectorView: ImageView
    private var selectedColor = 0
    var selectedPureColor = 0
        private set

    // Slide bars
    var alphaSlideBar: AlphaSlideBar? = null
    var brightnessSlider: BrightnessSlideBar? = null
    private var listener: ColorPickerListener? = null

    /**
     * Brightness runs last, and its computeColor also reads the alpha bar's position, so the final
     * color carries both; with no slide bars the new color reaches the listener unchanged.
     */
    fun updateColor(newColor: Int) {
        selectedColor = newColor
        if (alphaSlideBar != null) {
            alphaSlideBar!!.refresh()
            selectedColor = alphaSlideBar!!.computeColor()
        }
        if (brightnessSlider != null) {
            brightnessSlider!!.refresh()
            selectedColor = brightnessSlider!!.computeColor()
        }
        listener?.onColorChanged(selectedColor)
    }

    fun colorAt(x: Float, y: Float): Int {
        val matrix = Matrix()
        val imageView = paletteView
        // Inverting the image matrix maps view coordinates into the drawable's own pixels, which
        // is used only to check that the touch lies on the image; the color itself comes from the
        // unmapped x and y.
        imageView.imageMatrix.invert(matrix)
        val touchPoint = floatArrayOf(x, y)
        matrix.mapPoints(touchPoint)
        if (imageView.drawable == null || imageView.drawable !is BitmapDrawable) {
            return 0
        }
        if (touchPoint[0] >= 0 && touchPoint[1] >= 0 && touchPoint[0] < imageView.drawable.intrinsicWidth && touchPoint[1] < imageView.drawable.intrinsicHeight) {
            invalidate()
            val offsetX = x - width * 0.5f
            val offsetY = y - height * 0.5f
            val d = sqrt(
                (offsetX * offsetX + offsetY * offsetY).toDouble()
            ).toDouble()
            val radius = min(width, height) * 0.5f
            val hsv = floatArrayOf(0f, 0f, 1f)
            // Hue comes from the angle around the centre: a touch straight left of it gives
            // atan2(0, positive) = 0, so 180, and a touch straight below gives 90 + 180 = 270.
            hsv[0] = (atan2(
                offsetY.toDouble(),
                -offsetX.toDouble()
            ).toFloat() / Math.PI * 180f).toFloat() + 180f
            // Saturation is the distance divided by half the shorter side, clamped to 0..1: in a
            // 200 by 100 view, a touch 25 from the centre gives 0.5.
            hsv[1] = max(0f, min(1f, (d / radius.toDouble()).toFloat()))
            return Color.HSVToColor(hsv)
        }
        return 0
    }

    fun moveSelector(x: Int, y: Int) {
        val imageView = selectorView
        // Centres the selector image on the point rather than putting its top-left corner there.
        imageView.x = x - imageView.measuredWidth * 0.5f
        imageView.y = y - imageView.measuredHeight * 0.5f
    }

    fun setColorPickerViewListener(listener: ColorPickerListener?) {
        this.listener = listener
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // createBitmap rejects a zero size, so nothing is built until layout gives the view one.
        if (w <= 0 || h <= 0) return
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        this.paletteView.setImageDrawable(PaletteDrawable(resources, bitmap))
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        val actionMasked = event?.actionMasked
        // Down, move and up are consumed, so the view keeps getting the gesture; any other action
        // returns false.
        if (event != null && (actionMasked == MotionEvent.ACTION_DOWN || actionMasked == MotionEvent.ACTION_MOVE || actionMasked == MotionEvent.ACTION_UP)) {
            val point = PointMapper.getColorPoint(this, Point(event.x.toInt(), event.y.toInt()))
            selectedPureColor = colorAt(point.x.toFloat(), point.y.toFloat())
            selectedColor = selectedPureColor
            moveSelector(point.x, point.y)
            updateColor(selectedColor)
            return true
        }
        return false
    }

    init {
        val selectorSize = (16 * context.resources.displayMetrics.density + 0.5f).toInt()
        val size = Point()
        val padding = 0
        setPadding(padding, padding, padding, padding)
        paletteView = ImageView(context)
        addView(
            paletteView, LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            ).apply {
                this.gravity = Gravity.CENTER
            }
        )
        selectorView = ImageView(context).apply {
            setImageResource(R.drawable.palette_selector_view)
        }
        addView(
            selectorView,
            LayoutParams(selectorSize, selectorSize).apply {
                this.gravity = Gravity.CENTER
            }
        )
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed at once, so the initial color is set on the first layout only; both
                // coordinates come from the height, so a 300-pixel-tall view starts at (200, 200).
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                moveSelector(height * 2 / 3, height * 2 / 3)
                updateColor(colorAt(height * 2f / 3f, height * 2f / 3f))
            }
        })
    }
}
