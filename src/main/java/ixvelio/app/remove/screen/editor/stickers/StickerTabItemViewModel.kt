/*
 * Epoxy model for one tab cell, written in the shape of a generated model.
 * StickerTabEpoxyController sets its fields and adds it, and addTo rejects it unless bit 0 of
 * requiredFlags is set. When binding, bind copies item, selection and listener onto the view; the
 * two-argument form copies only what differs from the previous model. handlePostBind then applies
 * these values to the children. equals and hashCode decide whether Epoxy's diffing sees a change.
 */
package ixvelio.app.remove.screen.editor.stickers

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import com.bumptech.glide.Glide
import java.util.BitSet
import ixvelio.app.remove.R

class StickerTabItemViewModel : EpoxyModel<StickerTabItemView>(), GeneratedModel<StickerTabItemView> {
    var item: StickerTab? = null
    /**
     * Bit 0 marks that item was supplied. The controller sets it before add, and addTo throws
     * without it.
     */
    val requiredFlags = BitSet(3)
    var itemSelected: Boolean = false
    var clickListener: WrappedEpoxyModelClickListener<StickerTabItemViewModel, StickerTabItemView>? = null

    override fun toString(): String =
        "StickerTabItemViewModel_{item_StickerTab=" + this.item + ", itemSelected_Boolean=" + this.itemSelected + ", clickListener_OnClickListener=" + this.clickListener + "}" + super.toString()

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is StickerTabItemViewModel) {
            return false
        }
        if (!super.equals(other)) {
            return false
        }
        if (item != other.item) {
            return false
        }
        if (itemSelected != other.itemSelected) {
            return false
        }
        // Only whether the listener is null counts here. buildModels creates a new listener on
        // each pass, so comparing by identity would make every rebuilt model unequal.
        return (clickListener == null) == (other.clickListener == null)
    }

    override fun handlePostBind(view: StickerTabItemView, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
        val layoutParams = view.layoutParams
            ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")
        // Forces a square cell of editor_sticker_tab_size, replacing the wrap-content params from
        // buildView.
        layoutParams.width = view.resources.getDimensionPixelSize(R.dimen.editor_sticker_tab_size)
        layoutParams.height = view.resources.getDimensionPixelSize(R.dimen.editor_sticker_tab_size)
        view.layoutParams = layoutParams
        val resId = view.item.resId
        val binding = view.binding
        // Tabs with a resource id use it directly. A tab from the secondary StickerTab constructor
        // has resId -1, so its iconUrl is loaded with Glide and a placeholder is shown meanwhile.
        if (resId > 0) {
            (binding.imageView as ImageView).setImageResource(view.item.resId)
        } else {
            val imageView = binding.imageView as ImageView
            Glide.with(imageView).`as`(Drawable::class.java).load(view.item.iconUrl)
                .placeholder(R.drawable.ic_image_place_holder).into(imageView)
        }
        (binding.indicator as View).visibility = if (view.itemSelected) View.VISIBLE else View.GONE
        // Installs the listener that bind stored, so post-bind must follow bind.
        view.setOnClickListener(view.clickListener)
    }

    override fun handlePreBind(holder: EpoxyViewHolder, view: StickerTabItemView, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
    }

    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        addWithDebugValidation(controller)
        if (!requiredFlags[0]) {
            throw IllegalStateException("A value is required for setItem")
        }
    }

    override fun bind(view: StickerTabItemView) {
        view.clickListener = clickListener
        view.itemSelected = itemSelected
        view.item = item!!
    }

    override fun bind(view: StickerTabItemView, previousModel: EpoxyModel<*>) {
        if (previousModel is StickerTabItemViewModel) {
            // As in equals, the listener is replaced only when one side is null and the other is
            // not.
            if ((null == clickListener) != (null == previousModel.clickListener)) {
                view.clickListener = clickListener
            }
            if (itemSelected != previousModel.itemSelected) {
                view.itemSelected = itemSelected
            }
            if (item != previousModel.item) {
                view.item = item!!
            }
            return
        }
        // A previous model of another type gets a full copy, as in bind.
        view.clickListener = clickListener
        view.itemSelected = itemSelected
        view.item = item!!
    }

    override fun buildView(viewGroup: ViewGroup): View {
        val context = viewGroup.context
        // -2 is WRAP_CONTENT for both dimensions; handlePostBind later sets a fixed size.
        return StickerTabItemView(context, null).also { it.layoutParams = ViewGroup.MarginLayoutParams(-2, -2) }
    }

    override fun hashCode(): Int {
        // Mixes the same fields as equals, with the listener again reduced to present or absent,
        // so models that compare equal hash alike.
        var result = super.hashCode() * 28629151
        result += item?.hashCode() ?: 0
        result = 31 * result + if (itemSelected) 1 else 0
        result = 31 * result + if (clickListener != null) 1 else 0
        return result
    }

    override fun getDefaultLayout(): Int {
        // buildView creates the view in code, so there is no layout resource to return.
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")
    }

    /**
     * Each tab takes the full span count when placed in a grid.
     */
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int) = totalSpanCount

    override fun getViewType(): Int {
        return 0
    }

    override fun id(id: Long) = apply { super.id(id) }

    override fun unbind(view: StickerTabItemView) {
        view.clickListener = null
    }
}
