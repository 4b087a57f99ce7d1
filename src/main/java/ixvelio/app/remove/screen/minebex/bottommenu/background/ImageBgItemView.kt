/*
 * Draws one background thumbnail for the Epoxy image row. The generated ImageBgItemViewModel_ sets
 * image, itemSelected and clickListener, and then bind applies them together. A selected item
 * shows the border and insets the thumbnail by 2 dp with no stroke, while an unselected one fills
 * the frame and gets a 1 dp stroke.
 */
package ixvelio.app.remove.screen.minebex.bottommenu.background

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.core.view.setMargins
import androidx.core.view.updateLayoutParams
import coil.load
import com.airbnb.epoxy.AfterPropsSet
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import ixvelio.app.remove.databinding.ImageBgItemViewBinding
import ixvelio.app.remove.melvovan.data.editor.ImageGraphicShape
import app.work.util.DimensionUtils

@ModelView(autoLayout = ModelView.Size.WRAP_WIDTH_WRAP_HEIGHT)
class ImageBgItemView(context: Context) : FrameLayout(context, null) {
    private val binding = ImageBgItemViewBinding.inflate(LayoutInflater.from(context), this, true)
    private val imagePaddingPx = DimensionUtils.dpToPx(2.0f)
    private val unselectedStrokeWidth = DimensionUtils.dpToPx(1.0f)

    @set:ModelProp
    lateinit var image: ImageGraphicShape

    @set:ModelProp
    var itemSelected: Boolean = false

    @set:CallbackProp
    var clickListener: OnClickListener? = null

    @AfterPropsSet
    fun bind() {
        val thumbnail = binding.bgImage
        thumbnail.load(image.thumbnailPath)
        binding.selectedBorder.isVisible = itemSelected
        if (itemSelected) {
            thumbnail.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                setMargins(imagePaddingPx)
            }
            thumbnail.strokeWidth = 0f
        } else {
            thumbnail.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                setMargins(0)
            }
            thumbnail.strokeWidth = unselectedStrokeWidth.toFloat()
        }
        setOnClickListener(clickListener)
    }
}
