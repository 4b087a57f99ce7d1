/*
 * Epoxy item view for one background template in a grid. Epoxy sets the props first and then calls
 * useProps. useProps loads the thumbnail, works out the lock state and sizes the cell from the
 * column count. It also fills in the title and pro badge, outlines white backgrounds and wires up
 * the callbacks. applyDimensionRatio makes the preview follow the template's aspect ratio.
 */
package ixvelio.app.remove.melvovan.screen.backgroundgeneration

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import extensions.isProUser
import util.isTrue
import coil.load
import com.airbnb.epoxy.AfterPropsSet
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import app.util.ResourceUtils.getStringByName
import ixvelio.app.remove.R
import ixvelio.app.remove.databinding.GenerateBackgroundItemViewBinding
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.screen.home.view.TemplateViewHelper
import ql.MessageWriter
import kotlin.text.isNullOrEmpty as isNullOrEmptyString
import extensions.setOnClickDebounced as onClickDebounced

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class GenerateBackgroundItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {
    /**
     * Invoked at the end of every bind, so it fires each time a cell is shown.
     */
    @set:CallbackProp
    var loadMore: (() -> Unit)? = null

    @set:CallbackProp
    var clickListener: View.OnClickListener? = null

    /**
     * Parsed as a float; an empty or non-numeric value falls back to 2 columns.
     */
    @set:ModelProp
    var gridCol: String = ""

    /**
     * Must be set before useProps or applyDimensionRatio run, or accessing it throws.
     */
    @set:ModelProp
    lateinit var item: Template

    val binding = LayoutInflater.from(context)
        .inflate(R.layout.generate_background_item_view, this)
        .let(GenerateBackgroundItemViewBinding::bind)

    // Applies all props once Epoxy has set them
    @AfterPropsSet
    fun useProps() {
        // Example: "3" gives 3 columns; "" gives 2.
        val col = gridCol.toFloatOrNull() ?: 2f

        // Screen width divided by the column count, for example 1080 / 3 = 360 px, used as the
        // target size for the generated thumbnail.
        val width = (Resources.getSystem().displayMetrics.widthPixels / col)

        val previewUrl = item.optimizeThumbnailUrl

        // A template is locked only for non-pro users when requiredPro is true; a null requiredPro
        // counts as not required.
        val isLocked = !isProUser() && item.requiredPro == true

        // The progress view shows only for unlocked templates whose background has a non-empty
        // image path.
        binding.progress.isVisible = !isLocked &&
                !item.background?.image?.path.isNullOrEmptyString()


        if (!previewUrl.isNullOrBlank())
            binding.viewThumbnail.load(previewUrl) {
                placeholder(R.drawable.ic_image_place_holder)
            }
        else {
            // The thumbnail loads asynchronously and Epoxy may rebind this view to another item.
            // The identity check stops a late result from replacing the newer item's thumbnail.
            val boundItem = item
            TemplateViewHelper.loadThumbnail(this, boundItem, width.toInt()) {
                if (item === boundItem) binding.viewThumbnail.load(it) {
                    placeholder(R.drawable.ic_image_place_holder)
                }
            }
        }


        applyDimensionRatio()

        val itemSize = TemplateViewHelper.calculateItemSize(gridCol, MessageWriter.aspectRatioValue(item))
        // Only the width is overridden; a null size leaves the current layout params unchanged.
        if (itemSize != null) {
            val params = layoutParams as ViewGroup.LayoutParams
            params.width = itemSize.first
            layoutParams = params
        }

        // A string resource looked up by titleIdName takes priority; otherwise the raw title is
        // used, or empty, which hides the title view.
        val title = context.getStringByName(item.titleIdName)
            ?: item.title.orEmpty()

        binding.title.isVisible = title.isNotBlank()
        binding.title.text = title
        binding.iconPro.isVisible = isTrue(item.requiredPro)

        val previewColor = item.background?.color

        // Matches "#ffffff" in any letter case; other spellings of white get no outline.
        val isWhite = previewColor?.equals(other = "#ffffff", ignoreCase = true)

        binding.previewWithThumbnail.foreground =
            if (isTrue(isWhite))
                ContextCompat.getDrawable(context, R.drawable.bg_stroke_gray_corner_8dp)
            else
                null

        applyDimensionRatio()

        // Clicks are debounced and forwarded to clickListener; when it is null, clicks do nothing.
        onClickDebounced {
            clickListener?.onClick(it)
        }
        loadMore?.invoke()
    }

    fun applyDimensionRatio() {
        val param = (binding.previewWithThumbnail.layoutParams as LayoutParams)
        param.dimensionRatio = MessageWriter.aspectRatioString(item)
        binding.previewWithThumbnail.layoutParams = param
    }

}
