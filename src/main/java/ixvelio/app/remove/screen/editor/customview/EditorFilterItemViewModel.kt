/*
 * Holds the item, uri, selection flag, settings flag and click listener for one FilterItemView and
 * copies them onto that view. The view is built in code by h, so i throws instead of returning a
 * layout resource. e copies every field. f copies every field when the previous model is of
 * another type, and otherwise copies only the fields that differ. f, equals and hashCode all judge
 * the listener only by whether it is null. c requires bit 0 of assignedFields and throws
 * IllegalStateException when that bit is clear.
 */
package ixvelio.app.remove.screen.editor.customview

import editor.adjust.AdjustSliderItem
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.e1_2
import com.airbnb.epoxy.f0_2
import com.airbnb.epoxy.n0_2
import com.airbnb.epoxy.x_2
import java.util.BitSet

/**
 * Model for building [FilterItemView] instances
 */
class EditorFilterItemViewModel : f0_2<FilterItemView>(), n0_2<FilterItemView> {
    /**
     * Only bit 0 is read, in c; the other four bits are never checked here.
     */
    val assignedFields = BitSet(5)

    var item: AdjustSliderItem? = null

    var uri: Uri? = null

    var itemSelected = false

    var shouldShowSetting = false

    var clickListener: e1_2? = null

    /**
     * Passes the position and the during-bind message to u, then has the view draw from the fields
     * already copied onto it.
     */
    override fun a(position: Int, view: FilterItemView) {
        u(position, "The model was changed during the bind call.")
        view.bindItem()
    }

    override fun b(position: Int, view: FilterItemView) {
        u(position, "The model was changed between being added to the controller and being bound.")
    }

    /**
     * The model is added to the controller and d runs before bit 0 is checked, so a missing item
     * throws only after the add.
     */
    override fun c(controller: x_2) {
        controller.addInternal(this)
        d(controller)
        if (!assignedFields.get(0)) throw IllegalStateException("A value is required for setItem")
    }

    override fun h(parent: ViewGroup): View = FilterItemView(parent.context, null).apply {
        layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
    }

    /**
     * Full copy with no comparison, used when nothing is known about what the view last showed.
     */
    override fun e(view: FilterItemView) {
        view.clickListener = clickListener
        view.itemSelected = itemSelected
        view.uri = uri
        view.shouldShowSetting = shouldShowSetting
        view.item = item
    }

    /**
     * If the old and new listeners are both non-null but different objects, the first check is
     * false, so the view keeps the old listener.
     */
    override fun f(view: FilterItemView, previouslyBoundModel: f0_2<*>) {
        if (previouslyBoundModel !is EditorFilterItemViewModel) {
            view.clickListener = clickListener
            view.itemSelected = itemSelected
            view.uri = uri
            view.shouldShowSetting = shouldShowSetting
            view.item = item
            return
        }
        if ((clickListener == null) != (previouslyBoundModel.clickListener == null)) view.clickListener =
            clickListener
        if (itemSelected != previouslyBoundModel.itemSelected) view.itemSelected = itemSelected
        if (uri != previouslyBoundModel.uri) view.uri = uri
        if (shouldShowSetting != previouslyBoundModel.shouldShowSetting) view.shouldShowSetting =
            shouldShowSetting
        // item and uri are compared with equals, not identity, so an equal but distinct item
        // leaves the view untouched.
        if (item != previouslyBoundModel.item) view.item = item
    }

    override fun toString(): String =
        "EditorFilterItemViewModel_{" + "item_FilterItem=" + item + ", uri_Uri=" + uri + ", itemSelected_Boolean=" + itemSelected + ", shouldShowSetting_Boolean=" + shouldShowSetting + ", clickListener_OnClickListener=" + clickListener + "}" + super.toString()

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is EditorFilterItemViewModel) return false
        if (!super.equals(other)) return false
        if (item != other.item) return false
        if (uri != other.uri) return false
        if (itemSelected != other.itemSelected) return false
        if (shouldShowSetting != other.shouldShowSetting) return false
        // The listener test matches f and hashCode, so two models that differ only in which
        // non-null listener they hold are equal.
        return (clickListener == null) == (other.clickListener == null)
    }

    override fun hashCode(): Int {
        // The item hash is added without the usual multiply by 31; each later field multiplies by
        // 31 and then adds its value, and booleans and listener presence count as 1 or 0.
        var result = super.hashCode() * 28629151
        result = result + (item?.hashCode() ?: 0)
        result = 31 * result + (uri?.hashCode() ?: 0)
        result = 31 * result + (if (itemSelected) 1 else 0)
        result = 31 * result + (if (shouldShowSetting) 1 else 0)
        result = 31 * result + (if (clickListener != null) 1 else 0)
        return result
    }

    /**
     * Only the listener is cleared, so the view holds no callback once unbound; the other fields
     * stay as they are.
     */
    override fun t(view: FilterItemView) {
        view.clickListener = null
    }

    /**
     * j returns the position unchanged, and k gives the same view type, 0, for every instance.
     */
    override fun j(position: Int): Int = position
    override fun i(): Int =
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")
    override fun k(): Int = 0
    override fun l(id: Long): f0_2<FilterItemView> {
        super.l(id)
        return this
    }

}
