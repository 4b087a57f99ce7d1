/*
 * Epoxy model for one color swatch, carrying a color string, selection flag, icon size and click
 * listener onto an AppConfig view. The controller calls addTo, which demands that color was set.
 * bind then copies all four properties onto the view, or only those that changed when a previous
 * model is given. handlePostBind then sizes the view from its sizeDp, paints the swatch and shows
 * the selection icons from the view's own state. equals and hashCode cover the same four
 * properties, with the listener judged only by presence, so Epoxy's diffing rebinds only when one
 * of them differs.
 */
package app.remove.ui

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import app.work.util.toPx
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel
import com.airbnb.epoxy.e1_2
import com.google.android.material.imageview.ShapeableImageView
import ixvelio.app.remove.R
import java.util.BitSet

class ColorItemViewModel : EpoxyModel<AppConfig>(), GeneratedModel<AppConfig> {
    /**
     * Bit 0 records that color was assigned through its setter, and addTo checks it.
     */
    val assignedFields: BitSet = BitSet(4)
    var color: String? = null
        set(value) {
            assignedFields.set(0)
            field = value
        }

    var itemSelected = false

    var iconSizeDp = 0f

    var clickListener: e1_2? = null


    /**
     * Runs after bind, so the view already holds this model's values when they are read back here.
     */
    override fun handlePostBind(`object`: AppConfig, position: Int) {
        validateStateHasNotChangedSinceAdded(
            "The model was changed during the bind call.",
            position
        )

        val params = `object`.getLayoutParams()
        params.width = toPx(`object`.sizeDp)
        params.height = toPx(`object`.sizeDp)
        `object`.setLayoutParams(params)

        val binding = `object`.binding
        val colorImage = binding.colorImage as ShapeableImageView
        val colorMenu = `object`.color
        // colorInt stays 0 when the string is null or malformed. A parsed, fully transparent value
        // such as #00000000 is also 0, so both cases get the transparent circle, while #FF0000
        // gets a solid background.
        var colorInt = 0
        try {
            colorInt = Color.parseColor(colorMenu)
        } catch (e: Exception) {
            // unparsable colors fall back to the transparent drawable
        }
        // check for transparent
        if (colorInt == 0) {
            colorImage.setBackgroundResource(R.drawable.ic_transparent_circle)
        } else {
            colorImage.setBackgroundColor(colorInt)
        }
        (binding.selectedIcon as View).visibility = if (`object`.itemSelected) View.VISIBLE else View.GONE
        (binding.transparentIcon as View).visibility =
            if (`object`.itemSelected) View.VISIBLE else View.GONE
        // Reapplied on each bind so that a changed or cleared listener reaches the view.
        `object`.setOnClickListener(`object`.clickListener)
    }

    override fun handlePreBind(
        holder: EpoxyViewHolder,
        `object`: AppConfig,
        position: Int
    ) {
        validateStateHasNotChangedSinceAdded(
            "The model was changed between being added to the controller and being bound.",
            position
        )
    }

    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        addWithDebugValidation(controller)

        // The check runs after the model was added, so adding a model with no color throws from
        // addTo.
        if (!assignedFields[0]) {
            throw IllegalStateException("A value is required for setColor")
        }
    }

    override fun bind(`object`: AppConfig) {
        `object`.color = this.color
        `object`.clickListener = clickListener
        `object`.itemSelected = this.itemSelected
        `object`.iconSizeDp = iconSizeDp
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true

        if (other !is ColorItemViewModel) {
            return false
        }

        if (!super.equals(other)) {
            return false
        }

        if ((if (color != null) color != other.color else other.color != null)) {
            return false
        }

        if (this.itemSelected != other.itemSelected) {
            return false
        }

        if (other.iconSizeDp.compareTo(iconSizeDp) != 0) {
            return false
        }

        // Listeners count as equal whenever both are set or both are null, so swapping one lambda
        // for another does not trigger a rebind.
        return (clickListener == null) == (other.clickListener == null)
    }

    /**
     * With a previous ColorItemViewModel only the differing properties are copied; toggling
     * itemSelected alone, for example, touches just that property. Any other previous model gets a
     * full copy.
     */
    override fun bind(`object`: AppConfig, previousModel: EpoxyModel<*>) {
        if (previousModel !is ColorItemViewModel) {
            `object`.color = this.color
            `object`.clickListener = clickListener
            `object`.itemSelected = this.itemSelected
            `object`.iconSizeDp = iconSizeDp
            return
        }

        if ((if (this.color != null) this.color != previousModel.color else previousModel.color != null)) {
            `object`.color = this.color
        }

        if ((this.clickListener == null) != (previousModel.clickListener == null)) {
            `object`.clickListener = clickListener
        }

        if (this.itemSelected != previousModel.itemSelected) {
            `object`.itemSelected = this.itemSelected
        }

        // compareTo is used instead of ==, so NaN equals NaN and 0.0 differs from -0.0.
        if (previousModel.iconSizeDp.compareTo(iconSizeDp) != 0) {
            `object`.iconSizeDp = iconSizeDp
        }
    }

    override fun buildView(parent: ViewGroup): View {
        val v = AppConfig(parent.context, null)
        v.setLayoutParams(
            ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
        return v
    }

    override fun hashCode(): Int {
        // 28629151 == 31^5
        var result = super.hashCode() * 28629151
        result = result + (if (color != null) color.hashCode() else 0)
        result = 31 * result + if (this.itemSelected) 1 else 0
        result = 31 * result + if (iconSizeDp != 0.0f) java.lang.Float.floatToIntBits(iconSizeDp) else 0
        result = 31 * result + if (clickListener != null) 1 else 0
        return result
    }

    override fun getDefaultLayout(): Int {
        // The view comes from buildView, so there is no layout resource to return.
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")
    }

    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        // Each swatch takes the whole span count.
        return totalSpanCount
    }

    override fun getViewType(): Int {
        return 0
    }

    override fun id(id: Long): EpoxyModel<AppConfig> {
        super.id(id)
        return this
    }

    override fun unbind(`object`: AppConfig) {
        // Drops the listener so a recycled view does not keep this model's callback.
        `object`.clickListener = null
    }

    override fun toString(): String {
        return "IxveLioColorItemViewModel_{" +
                "color_String=" + color +
                ", itemSelected_Boolean=" + this.itemSelected +
                ", iconSizeDp_Float=" + iconSizeDp +
                ", clickListener_OnClickListener=" + clickListener +
                "}" + super.toString()
    }

}
