/*
 * Describes one colour swatch in an Epoxy list. Each setter marks its bit in setPropertiesBits and
 * calls onMutation before storing the value, so a change made after the model was added is
 * reported by the validate calls in handlePreBind and handlePostBind. addTo refuses a model that
 * lacks a colour or a colour type. bind then copies the fields onto ColorItemView, handlePostBind
 * draws them and attaches the listener, and unbind removes the listener again.
 */
package ixvelio.app.remove.screen.removebg.editbackground

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel
import com.airbnb.epoxy.OnModelClickListener
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import java.util.BitSet

/**
 * Model for one colour swatch. Its fields are copied onto ColorItemView, then applied to the
 * child views when bound, the same way PhotoItemViewModel does for photos.
 */
class ColorItemModel_ : EpoxyModel<ColorItemView>(), GeneratedModel<ColorItemView> {
    private var color: String? = null

    private var colorType: BackgroundTypeColor? = null

    private var itemSelected: Boolean = false

    private var clickListener: View.OnClickListener? = null

    /**
     * One bit per property; bits 0 and 1, colour and colour type, are required.
     */
    private val setPropertiesBits = BitSet(4)

    /**
     * Returns this model's own type so setters can be chained after id.
     */
    override fun id(id: CharSequence?): ColorItemModel_ {
        super.id(id)
        return this
    }

    override fun id(id: Long): ColorItemModel_ {
        super.id(id)
        return this
    }

    /** A "#RRGGBB" or "#AARRGGBB" string. */
    fun color(color: String): ColorItemModel_ {
        setPropertiesBits.set(0)
        onMutation()
        this.color = color
        return this
    }

    /**
     * Throws a NullPointerException if color was never set; addTo ensures it has been set before
     * binding.
     */
    fun color(): String = color!!

    fun colorType(colorType: BackgroundTypeColor): ColorItemModel_ {
        setPropertiesBits.set(1)
        onMutation()
        this.colorType = colorType
        return this
    }

    fun colorType(): BackgroundTypeColor = colorType!!

    /**
     * Optional: a swatch whose selection is never set stays unselected (false).
     */
    fun selected(itemSelected: Boolean): ColorItemModel_ {
        setPropertiesBits.set(2)
        onMutation()
        this.itemSelected = itemSelected
        return this
    }

    /**
     * Wraps the listener so it is called with this model, the bound view and the adapter position.
     */
    fun onClick(listener: OnModelClickListener<ColorItemModel_, ColorItemView>?): ColorItemModel_ {
        setPropertiesBits.set(3)
        onMutation()
        clickListener = if (listener == null) null else WrappedEpoxyModelClickListener(listener)
        return this
    }

    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        addWithDebugValidation(controller)
        // Checked after the model has been handed to the controller, so a missing value fails here
        // rather than at the !! in bind.
        if (!setPropertiesBits[0]) {
            throw IllegalStateException("A value is required for setColor")
        }
        if (!setPropertiesBits[1]) {
            throw IllegalStateException("A value is required for setColorType")
        }
    }

    /**
     * Full bind, used for a fresh view or when the previous model was of another type.
     */
    override fun bind(view: ColorItemView) {
        view.color = color!!
        view.colorType = colorType!!
        view.itemSelected = itemSelected
        view.clickListener = clickListener
    }

    override fun bind(view: ColorItemView, previouslyBoundModel: EpoxyModel<*>) {
        if (previouslyBoundModel !is ColorItemModel_) {
            bind(view)
            return
        }
        // Only fields that differ from the previous model are written, so a swatch whose colour is
        // unchanged keeps its view values.
        if (color != previouslyBoundModel.color) {
            view.color = color!!
        }
        if (colorType != previouslyBoundModel.colorType) {
            view.colorType = colorType!!
        }
        if (itemSelected != previouslyBoundModel.itemSelected) {
            view.itemSelected = itemSelected
        }
        // Listeners are compared only by whether they are present, the same rule equals and
        // hashCode use.
        if ((clickListener == null) != (previouslyBoundModel.clickListener == null)) {
            view.clickListener = clickListener
        }
    }

    /**
     * Fills the swatch with the colour and shows both selection overlays while selected.
     */
    override fun handlePostBind(view: ColorItemView, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
        val binding = view.binding
        // Color.parseColor throws IllegalArgumentException for a string it cannot read, so every
        // colour in the list must parse.
        binding.imageView.setImageDrawable(ColorDrawable(Color.parseColor(view.color)))
        binding.selectedBg1.visibility = if (view.itemSelected) View.VISIBLE else View.GONE
        binding.selectedBg2.visibility = if (view.itemSelected) View.VISIBLE else View.GONE
        // The wrapped listener from onClick goes onto the card itself, so the whole tile is
        // tappable.
        view.setOnClickListener(view.clickListener)
    }

    override fun handlePreBind(holder: EpoxyViewHolder, view: ColorItemView, position: Int) {
        validateStateHasNotChangedSinceAdded(
            "The model was changed between being added to the controller and being bound.",
            position
        )
    }

    /**
     * Clears both the stored and the attached listener so a recycled view does not fire for this
     * swatch.
     */
    override fun unbind(view: ColorItemView) {
        view.clickListener = null
        view.setOnClickListener(null)
    }

    /**
     * The view is built in code with wrap-content size, which is why getDefaultLayout throws.
     */
    override fun buildView(parent: ViewGroup): ColorItemView {
        val view = ColorItemView(parent.context, null)
        view.layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return view
    }

    override fun getDefaultLayout(): Int {
        throw UnsupportedOperationException(
            "Layout resources are unsupported for views created programmatically."
        )
    }

    /**
     * Takes every span, so in a spanned layout each swatch fills a whole row.
     */
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        return totalSpanCount
    }

    override fun getViewType(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ColorItemModel_) return false
        // Base model fields are compared first, then the four properties, with the listener
        // compared by presence only.
        if (!super.equals(other)) return false
        return color == other.color &&
            colorType == other.colorType &&
            itemSelected == other.itemSelected &&
            (clickListener == null) == (other.clickListener == null)
    }

    override fun hashCode(): Int {
        // Mixes the base hash with each field in the same order equals checks them; the listener
        // adds 1 when set and 0 when not.
        var result = super.hashCode() * 28629151 + (color?.hashCode() ?: 0)
        result = 31 * result + (colorType?.hashCode() ?: 0)
        result = 31 * result + if (itemSelected) 1 else 0
        result = 31 * result + if (clickListener != null) 1 else 0
        return result
    }

    override fun toString(): String {
        return ("ColorItemModel_{"
                + "color_String=" + color
                + ", colorType_Color=" + colorType
                + ", itemSelected_Boolean=" + itemSelected
                + ", clickListener_OnClickListener=" + clickListener
                + "}"
                + super.toString())
    }
}
