/*
 * Epoxy view for one size chip: a rounded, clickable label. Its text, colour, selection and click
 * handling are reset from the model props on every bind.
 */
package ixvelio.app.remove.screen.profilephoto

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.airbnb.epoxy.AfterPropsSet
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import ixvelio.app.remove.R
import ixvelio.app.remove.data.ProfilePhotoConfig
import util.dpToPx

@ModelView(autoLayout = ModelView.Size.WRAP_WIDTH_WRAP_HEIGHT)
class RatioItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    @set:ModelProp
    var itemSelected: Boolean = false

    /**
     * This must be set before bind runs, because bind reads its text.
     */
    @set:ModelProp
    lateinit var item: ProfilePhotoConfig.ProfilePhotoRatio

    @set:CallbackProp
    var clickListener: View.OnClickListener? = null

    init {
        setBackgroundResource(R.drawable.bg_selector_rounded_gray)
        setPadding(16f.dpToPx(), 0, 16f.dpToPx(), 0)
        setTextAppearance(R.style.text_bold_very_small)
        isClickable = true
        isFocusable = true
        gravity = 17
    }

    /**
     * Runs after Epoxy has set all props, so selection, item and listener are applied together.
     */
    @AfterPropsSet
    fun bind() {
        // The selected state drives the selector background. The text turns blue_500 when selected
        // and ink500 otherwise.
        isSelected = itemSelected
        text = item.text
        setOnClickListener(clickListener)
        setTextColor(
            ContextCompat.getColor(
                context,
                R.color.blue_500.takeIf { itemSelected } ?: R.color.ink500
            )
        )
        // This needs layout params to exist already, because the cast throws on null. The height
        // is forced to 36dp on every bind.
        val layoutParams = layoutParams as ViewGroup.LayoutParams
        layoutParams.height = 36f.dpToPx()
        this.layoutParams = layoutParams
    }
}
