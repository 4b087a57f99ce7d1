/*
 * Draws one entry of the ratio strip as an Epoxy model view. The init block inflates the item
 * layout into this frame and binds its icon, icon container and title, throwing if any of them is
 * missing. The ratio, selected flag and click listener arrive as model props from the controller.
 * The selected flag is read back through isItemSelected.
 */
package ixvelio.app.remove.screen.removebg.crop

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import binding.RatioItemBinding
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import ixvelio.app.remove.R
import util.dpToPx

/**
 * Epoxy builds a RatioItemView model from the annotated setters below, and wraps the view's size
 * to its content.
 */
@ModelView(autoLayout = ModelView.Size.WRAP_WIDTH_WRAP_HEIGHT)
class RatioItemView @JvmOverloads constructor(
    context: Context
) : FrameLayout(
    context
) {

    val binding: RatioItemBinding

    @set:ModelProp
    lateinit var ratio: CropRatio

    /**
     * Written only by setItemSelected.
     */
    private var selected: Boolean = false

    /** Whether the ratio is the chosen one, as setItemSelected last set it. */
    val isItemSelected: Boolean
        get() = selected

    @set:CallbackProp
    var clickListener: View.OnClickListener? = null

    val sizePx: Int

    init {
        // Inflated without attaching and then added, so the layout's root becomes this frame's
        // only child.
        val view = LayoutInflater.from(context).inflate(R.layout.ratio_item_view, this, false)
        addView(view)
        binding = run {
            // As in the fragment, id tracks the view being looked up, so the error names the first
            // missing one.
            var id = R.id.icon
            val icon = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.icon)
            if (icon != null) {
                id = R.id.icon_layout
                val iconLayout = ViewBindings.findChildViewById<FrameLayout>(view, R.id.icon_layout)
                if (iconLayout != null) {
                    val root = view as ConstraintLayout
                    id = R.id.title
                    val title = ViewBindings.findChildViewById<TextView>(view, R.id.title)
                    if (title != null) {
                        return@run RatioItemBinding(icon, iconLayout, root, title)
                    }
                }
            }
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        // 32 dp converted to pixels for this context's display.
        sizePx = 32.dpToPx(context)
    }

    @ModelProp
    fun setItemSelected(selected: Boolean) {
        this.selected = selected
    }
}
