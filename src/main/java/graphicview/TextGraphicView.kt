/*
 * Text layer: inflates the text layout into itself, verifies its views and uses the outline text
 * view as objectView. Its bitmap is that view's drawing cache, enabled at construction. applyText
 * copies an EditorTextStyle onto the view: typeface and weight, letter spacing, alignment, line
 * height, underline and strike-through, fill colour with opacity, stroke, and an optional shadow
 * whose offset comes from an angle and a distance. styleBuilder, editorTextStyle and dirty are
 * public state for callers; only editorTextStyle is written here.
 */
package graphicview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import fonts.getSimpleTypeface
import ixvelio.app.remove.R
import ixvelio.app.remove.customview.layer.SnapBoundaryView
import ixvelio.app.remove.customview.layer.editor.TextStyleBuilder
import ixvelio.app.remove.screen.editor.addtext.EditorTextStyle
import ixvelio.app.remove.screen.editor.addtext.OutlineTextView
import app.holder.SnapTextLayerBinding
import textstyle.applyLineHeight

class TextGraphicView(context: Context) : GraphicLayerView(context, null, 0) {
    private val binding: SnapTextLayerBinding

    /**
     * Read from the text view's drawing cache, which init enables, so the bitmap follows the
     * rendered text rather than being stored.
     */
    override val bitmap: Bitmap?
        get() = objectView.drawingCache

    override val objectView: OutlineTextView
        get() = binding.text

    var styleBuilder: TextStyleBuilder? = null
    var editorTextStyle: EditorTextStyle? = null

    /**
     * The current contents as a plain String, without any styling spans.
     */
    val text: String
        get() = objectView.text.toString()

    var dirty = false

    init {
        initialBitmapScale = 1f
        LayoutInflater.from(context).inflate(R.layout.snap_graphic_text, this)

        // Every view of the layout must be present, otherwise report the first missing one
        binding = run {
            // Same check chain as the sticker layer: missingId names the view that was absent.
            // ic_close, ic_resize, ic_rotate and view_bounding are checked but not kept in the
            // binding.
            var missingId = R.id.boundaryContainer
            val boundaryContainer = com.bumptech.glide.d_2.o(R.id.boundaryContainer, this) as FrameLayout?
            if (boundaryContainer != null) {
                missingId = R.id.ic_close
                if ((com.bumptech.glide.d_2.o(R.id.ic_close, this) as ImageView?) != null) {
                    missingId = R.id.ic_resize
                    if ((com.bumptech.glide.d_2.o(R.id.ic_resize, this) as ImageView?) != null) {
                        missingId = R.id.ic_rotate
                        if ((com.bumptech.glide.d_2.o(R.id.ic_rotate, this) as ImageView?) != null) {
                            missingId = R.id.imageContainer
                            val imageContainer = com.bumptech.glide.d_2.o(R.id.imageContainer, this) as FrameLayout?
                            if (imageContainer != null) {
                                missingId = ixvelio.app.remove.R.id.text
                                val textView = com.bumptech.glide.d_2.o(ixvelio.app.remove.R.id.text, this) as OutlineTextView?
                                if (textView != null) {
                                    missingId = R.id.view_bounding
                                    if ((com.bumptech.glide.d_2.o(R.id.view_bounding, this) as SnapBoundaryView?) != null) {
                                        // SnapTextLayerBinding is Java, so its arguments are
                                        // positional: root, boundaryContainer, imageContainer, text.
                                        return@run SnapTextLayerBinding(
                                            this,
                                            boundaryContainer,
                                            imageContainer,
                                            textView
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))
        }
        setupTouchAndClick()
        // Enabled only after binding is assigned, because objectView reads the binding; the bitmap
        // getter depends on this cache.
        objectView.isDrawingCacheEnabled = true
    }

    /**
     * Stores the style first, so editorTextStyle matches what the view shows. Most properties are
     * reassigned on every call, but the fill colour changes only when textColor is present, and
     * the shadow only when shadowColor is present.
     */
    fun applyText(text: String, style: EditorTextStyle) {
        editorTextStyle = style
        val textView = objectView
        textView.text = text
        val typeface =
            style.selectedFont.getSimpleTypeface(textView.context)
        val isItalic = style.isItalic
        val isBold = style.isBold
        // The bold and italic flags choose the style passed with the typeface; with neither set,
        // the typeface is applied on its own.
        when {
            isBold && !isItalic -> textView.setTypeface(
                typeface,
                Typeface.BOLD
            )

            isItalic && !isBold -> textView.setTypeface(
                typeface,
                Typeface.ITALIC
            )

            isBold && isItalic -> textView.setTypeface(
                typeface,
                Typeface.BOLD_ITALIC
            )

            else -> textView.typeface = typeface
        }
        // Spacing is stored in tenths: a spacing of 5 gives a letterSpacing of 0.5 em.
        textView.letterSpacing = style.spacing.toFloat() / 10
        val textAlignment = style.textAlignment
        // Chosen by ordinal, so the order of the alignment enum's constants matters: 0 is start, 1
        // is end, 2 is center, and any other ordinal throws.
        val gravity = when (textAlignment.ordinal) {
            0 -> Gravity.START
            1 -> Gravity.END
            2 -> Gravity.CENTER
            else -> throw NoWhenBranchMatchedException()
        }
        textView.gravity = gravity
        applyLineHeight(textView, style.lineHeight)
        // Underline and strike-through are ORed on or masked off, which leaves the other paint
        // flags untouched; the mask step runs only when the flag is currently set.
        if (style.isUnderline) {
            textView.paintFlags = textView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        } else {
            if ((textView.paintFlags and Paint.UNDERLINE_TEXT_FLAG) > 0) {
                textView.paintFlags =
                    textView.paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
            }
        }
        if (style.isStrikeThrough) {
            textView.paintFlags = textView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            if ((textView.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG) > 0) {
                textView.paintFlags =
                    textView.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            }
        }
        style.textColor?.let {
            textView.setTextColor(Color.parseColor(it))
        }
        // Opacity is a percentage; it replaces the alpha byte of the current colour
        val alpha = (style.textOpacity * 2.55)
        textView.setTextColor(
            (alpha.toInt() shl 24) or
                    (textView.currentTextColor and 0x00FFFFFF)
        )

        // A null strokeColor is passed through as null.
        textView.strokeColor = style.strokeColor?.let {
            Color.parseColor(it)
        }
        textView.strokeOpacity = style.strokeOpacity
        textView.strokeSize = style.strokeSize
        // Redraws so the new stroke settings take effect.
        textView.invalidate()

        style.shadowColor?.let {
            // Shadow alpha uses the same percent-to-byte scaling as the text colour.
            val argb = (style.shadowOpacity * 2.55).toInt() shl 24 or
                    (Color.parseColor(it) and 0x00FFFFFF)
            val shadowAngle = style.shadowAngle
            // The angle is in degrees. The offset is the distance projected on each axis: angle 90
            // with distance 10 gives dx near 0 and dy 10, which points downward because screen y
            // grows down.
            val rad = Math.toRadians(shadowAngle.toDouble())
            val cosRad = kotlin.math.cos(rad).toFloat()
            val shadowDistance = style.shadowDistance
            val sinRad = kotlin.math.sin(rad).toFloat()
            val dx = shadowDistance * cosRad
            val dy = shadowDistance * sinRad
            // Blur is stored in tenths like spacing: shadowBlur 25 gives a radius of 2.5.
            val blur = style.shadowBlur.toFloat() / 10
            textView.setShadowLayer(blur, dx, dy, argb)
        }
    }
}
