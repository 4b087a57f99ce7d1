/*
 * Turns one resize template into a grid cell of the resize picker. Epoxy calls handlePreBind, then
 * bind and then handlePostBind. The bind overloads copy the model's fields onto the
 * ResizeItemView, and handlePostBind then reads them back from that view to set the preview's
 * aspect ratio, the cell width, thumbnail, title, tint and click listener. equals and hashCode
 * take the same fields, with the listener counted only as present or absent. Epoxy uses them to
 * decide whether a changed model needs rebinding.
 */
package ixvelio.app.remove.melvovan.screen.editor.resize

import android.content.res.ColorStateList
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import android.view.View.OnClickListener as ViewClickListener
import coil.load
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel
import java.util.BitSet
import kotlin.math.ceil
import kotlin.math.max
import ql.MessageWriter
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.data.template.Template
import app.util.ResourceUtils
import app.work.util.DimensionUtils

class ResizeAspectItemModel : EpoxyModel<ResizeItemView>(), GeneratedModel<ResizeItemView> {
    /**
     * Bit 0 stands for item and bit 1 for gridCol; addTo throws unless both are set.
     */
    val assignedFields: BitSet = BitSet(5)
    var item: Template? = null
    var gridCol: String? = null
    var maxDimension: String? = null
    var itemSelected: Boolean = false
    var clickListener: ViewClickListener? = null

    override fun handlePostBind(`object`: ResizeItemView, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
        // The view's fields, not the model's, are read from here on, because bind has already
        // copied them onto the view.
        val item = `object`.item
        // The original template always gets a square preview, whatever its ratio.
        val aspectRatioText = if (item.id == "Template_Original_Id") {
            "1:1"
        } else {
            // The ratio is clamped to at least 0.25 and then truncated to a whole percentage, so
            // 1.777 gives "177:100" and 0.1 gives "25:100".
            val value = max(MessageWriter.aspectRatio(`object`.item), 0.25f)
            "${(value * 100).toInt()}:100"
        }
        (`object`.binding.previewContainer as FrameLayout).updateLayoutParams<ConstraintLayout.LayoutParams> {
            dimensionRatio = aspectRatioText
        }
        (`object`.binding.container as ConstraintLayout).updateLayoutParams<ConstraintLayout.LayoutParams> {
            // maxDimension, when set, overrides the outer container's ratio, while the preview
            // keeps the template's own ratio.
            dimensionRatio = `object`.maxDimension ?: aspectRatioText
        }
        val gridCol = `object`.gridCol
        val itemRatio = MessageWriter.aspectRatio(`object`.item)
        // A gridCol that does not parse as a number, such as the view's default "", gives null and
        // leaves the cell's width untouched.
        val columns = gridCol.toFloatOrNull()
        // Item size from the screen width minus the outer padding and the gaps between columns
        val sizePixels = if (columns != null) {
            // This is the full screen width from the system resources, not the width of the parent
            // RecyclerView.
            val widthPixels = Resources.getSystem().displayMetrics.widthPixels
            val horizontalPadding = DimensionUtils.dpToPx(16.0f)
            val spacing = DimensionUtils.dpToPx(12.0f)
            // A whole column count takes the padding twice, and a fractional one takes it once. At
            // 1080px and density 3 (48px padding, 36px spacing), 4 columns give (1080 − 96 − 108)
            // / 4 = 219px. 3.5 columns give (1080 − 48 − 108) / 3.5 = 264px.
            val itemWidth = (widthPixels - (if (columns == columns.toInt().toFloat()) 2 else 1) * horizontalPadding -
                    (ceil(columns) - 1) * spacing) / columns
            Pair(itemWidth.toInt(), (itemWidth / itemRatio).toInt())
        } else {
            null
        }
        if (sizePixels != null) {
            // Only the width is applied, and it replaces the MATCH_PARENT set in buildView.
            `object`.updateLayoutParams<ViewGroup.LayoutParams> {
                width = sizePixels.first
            }
        }
        `object`.isSelected = `object`.itemSelected
        val isOriginal = `object`.item.id == "Template_Original_Id"
        val binding = `object`.binding
        val thumbnailView = binding.viewThumbnail as ImageView
        val originalView = binding.viewOriginal as ImageView
        if (isOriginal) {
            thumbnailView.isVisible = false
            originalView.isVisible = true
        } else {
            // A recycled view may have shown the original template before, so both image views are
            // set on every bind.
            thumbnailView.isVisible = true
            originalView.isGone = true
            val optimizeUrl = `object`.item.optimizeThumbnailUrl
            if (optimizeUrl != null) {
                thumbnailView.load(optimizeUrl) { placeholder(R.drawable.ic_image_place_holder) }
            } else {
                // When there is no thumbnail URL, a null request is still issued so the image view
                // does not keep a previous template's picture.
                thumbnailView.load(null as String?)
            }
        }
        (binding.title as TextView).text =
            with(ResourceUtils) { `object`.context.getStringByName(`object`.item.titleIdName) } ?: `object`.item.title.orEmpty()
        // The tint stays null unless the cell is selected and is either the original or has a
        // valid thumbnail tint. Assigning null clears the blue from a reused view.
        var tintColor: ColorStateList? = null
        if (`object`.itemSelected) {
            val item2 = `object`.item
            if (item2.id == "Template_Original_Id" || `object`.item.isThumbnailTintValid) {
                tintColor = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        `object`.context,
                        R.color.blue
                    )
                )
            }
        }
        thumbnailView.imageTintList = tintColor
        originalView.imageTintList = tintColor
        `object`.setOnClickListener(`object`.clickListener)
    }

    override fun handlePreBind(holder: EpoxyViewHolder, `object`: ResizeItemView, position: Int) {
        validateStateHasNotChangedSinceAdded(
            "The model was changed between being added to the controller and being bound.",
            position
        )
    }

    override fun bind(view: ResizeItemView) {
        view.clickListener = clickListener
        view.maxDimension = maxDimension
        // The !! throws if gridCol or item was never set; addTo checks their assignment bits for
        // the same two fields.
        view.gridCol = gridCol!!
        view.itemSelected = itemSelected
        view.item = item!!
    }

    /**
     * Epoxy calls this overload when the view last showed another model. Only the changed fields
     * are copied, and when that model is of another type, every field is copied.
     */
    override fun bind(holder: ResizeItemView, previouslyBoundModel: EpoxyModel<*>) {
        if (previouslyBoundModel !is ResizeAspectItemModel) {
            holder.clickListener = clickListener
            holder.maxDimension = maxDimension
            holder.gridCol = gridCol!!
            holder.itemSelected = itemSelected
            holder.item = item!!
            return
        }
        // Listeners are compared only by being null or not, so a different non-null listener is
        // not copied here.
        if ((clickListener == null) != (previouslyBoundModel.clickListener == null)) {
            holder.clickListener = clickListener
        }
        if (maxDimension != previouslyBoundModel.maxDimension) {
            holder.maxDimension = maxDimension
        }
        if (gridCol != previouslyBoundModel.gridCol) {
            holder.gridCol = gridCol!!
        }
        if (itemSelected != previouslyBoundModel.itemSelected) {
            holder.itemSelected = itemSelected
        }
        if (item != previouslyBoundModel.item) {
            holder.item = item!!
        }
    }

    override fun unbind(holder: ResizeItemView) {
        // Only the listener is cleared; the other fields stay until the next bind overwrites them.
        holder.clickListener = null
    }

    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        addWithDebugValidation(controller)
        // This check runs after the model is already added to the controller, so a missing gridCol
        // or item fails during the model build.
        if (!assignedFields[1]) {
            throw IllegalStateException("A value is required for setGridCol")
        }
        if (!assignedFields[0]) {
            throw IllegalStateException("A value is required for setItem")
        }
    }

    /**
     * The view is created in code, which is why getDefaultLayout throws instead of naming a
     * layout.
     */
    override fun buildView(parent: ViewGroup): View {
        val view = ResizeItemView(parent.context, null)
        view.layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return view
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is ResizeAspectItemModel) {
            return false
        }
        if (!super.equals(other)) {
            return false
        }
        if (item != other.item) {
            return false
        }
        if (gridCol != other.gridCol) {
            return false
        }
        if (maxDimension != other.maxDimension) {
            return false
        }
        if (itemSelected != other.itemSelected) {
            return false
        }
        // The listener counts only as null or non-null, the same as in hashCode, so two models
        // whose listeners differ only by instance are equal.
        return (clickListener == null) == (other.clickListener == null)
    }

    override fun hashCode(): Int {
        // 31^4
        var result = super.hashCode() * 923521
        result = 31 * result + (item?.hashCode() ?: 0)
        result = 31 * result + (gridCol?.hashCode() ?: 0)
        result = 31 * result + (maxDimension?.hashCode() ?: 0)
        result = 31 * result + (if (itemSelected) 1 else 0)
        result = 31 * result + (if (clickListener != null) 1 else 0)
        return result
    }

    override fun getDefaultLayout(): Int {
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")
    }

    /**
     * Each item takes every span of the grid row.
     */
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int = totalSpanCount

    override fun getViewType(): Int {
        return 0
    }

    override fun id(id: Long): EpoxyModel<ResizeItemView> {
        super.id(id)
        return this
    }

    override fun toString(): String {
        return "ResizeAspectItemViewModel_{" +
                "item_Template=" + item +
                ", gridCol_String=" + gridCol +
                ", maxDimension_String=" + maxDimension +
                ", itemSelected_Boolean=" + itemSelected +
                ", clickListener_OnClickListener=" + clickListener +
                "}" + super.toString()
    }
}
