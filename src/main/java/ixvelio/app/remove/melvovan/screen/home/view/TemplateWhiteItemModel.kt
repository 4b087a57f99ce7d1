/*
 * Epoxy model for a Template cell. Its bind methods copy item, gridCol, maxDimension and the
 * listener onto a TemplateEmptyItemView. handlePostBind then reads those values back from the view
 * to set dimension ratios and width, load the thumbnail and show the title. When Epoxy passes the
 * previously bound model, the second bind writes only the fields that differ. equals and hashCode
 * drive Epoxy's diffing and compare the listener only by nullness. addTo rejects the model unless
 * the requiredFlags bits for gridCol and item are set.
 */
package ixvelio.app.remove.melvovan.screen.home.view

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel
import com.airbnb.epoxy.EpoxyController
import java.util.BitSet
import coil.Coil
import coil.request.ImageRequest
import ql.MessageWriter.aspectRatioString as toDimensionRatio
import ql.MessageWriter.aspectRatio as toRatioKey
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.data.template.Template
import app.util.ResourceUtils.getStringByName

class TemplateWhiteItemModel :
    EpoxyModel<TemplateEmptyItemView>(),
    GeneratedModel<TemplateEmptyItemView> {
    /**
     * Bit 0 stands for item and bit 1 for gridCol; addTo checks both bits.
     */
    val requiredFlags = BitSet(4)
    var item: Template? = null
    var gridCol: String? = null
    var maxDimension: String? = null
    var clickListener: TemplateClickListener? = null

    override fun bind(view: TemplateEmptyItemView) {
        val templateEmptyItemView = view as TemplateEmptyItemView
        templateEmptyItemView.clickListener = clickListener
        templateEmptyItemView.maxDimension = maxDimension
        // The view's gridCol and item are non-null, so both must be set here or !! throws
        // NullPointerException.
        templateEmptyItemView.gridCol = gridCol!!
        templateEmptyItemView.item = item!!
    }

    override fun bind(
        view: TemplateEmptyItemView,
        epoxyModel: EpoxyModel<*>,
    ) {
        val templateEmptyItemView = view as TemplateEmptyItemView
        if (epoxyModel !is TemplateWhiteItemModel) {
            templateEmptyItemView.clickListener = clickListener
            templateEmptyItemView.maxDimension = maxDimension
            templateEmptyItemView.gridCol = gridCol!!
            templateEmptyItemView.item = item!!
            return
        }
        val homeTemplateWhiteItemViewModel_: TemplateWhiteItemModel = epoxyModel
        // The listener is rewritten only when one side is null and the other is not. Two different
        // non-null listeners count as unchanged, as they do in equals.
        if ((clickListener == null) != (homeTemplateWhiteItemViewModel_.clickListener == null)) {
            templateEmptyItemView.clickListener = clickListener
        }
        if (maxDimension != null) {
            if (maxDimension != homeTemplateWhiteItemViewModel_.maxDimension) {
                templateEmptyItemView.maxDimension = maxDimension
            }
        } else if (homeTemplateWhiteItemViewModel_.maxDimension != null) {
            // The current value is null while the previous one was not, so null is written to
            // clear the view's ratio override.
            templateEmptyItemView.maxDimension = maxDimension
        }
        if (gridCol != null) {
            if (gridCol != homeTemplateWhiteItemViewModel_.gridCol) {
                templateEmptyItemView.gridCol = gridCol!!
            }
        } else if (homeTemplateWhiteItemViewModel_.gridCol != null) {
            templateEmptyItemView.gridCol = gridCol!!
        }
        if (item != null) {
            if (item != homeTemplateWhiteItemViewModel_.item) {
                templateEmptyItemView.item = item!!
            }
        } else if (homeTemplateWhiteItemViewModel_.item != null) {
            templateEmptyItemView.item = item!!
        }
    }

    public override fun unbind(view: TemplateEmptyItemView) {
        val templateEmptyItemView = view as TemplateEmptyItemView
        // Only the field is cleared. The listener given to setOnClickListener in handlePostBind
        // stays on the view until the next post-bind.
        templateEmptyItemView.clickListener = null
    }

    override fun handlePostBind(
        view: TemplateEmptyItemView,
        positionButNotChanged: Int,
    ) {
        val templateEmptyItemView = view as TemplateEmptyItemView
        // Throws if the model's hash changed during bind, because Epoxy expects models to stay
        // unchanged once added.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", positionButNotChanged)
        val binding = templateEmptyItemView.binding
        val previewContainer = binding.previewContainer
        val previewParams = previewContainer.layoutParams as ConstraintLayout.LayoutParams
        // The preview always follows the item's own aspect ratio string.
        previewParams.dimensionRatio = toDimensionRatio(templateEmptyItemView.item)
        previewContainer.layoutParams = previewParams
        val container = binding.container
        val containerParams = container.layoutParams as ConstraintLayout.LayoutParams
        // The outer container uses maxDimension when it is set and otherwise takes the same ratio
        // as the preview.
        containerParams.dimensionRatio = templateEmptyItemView.maxDimension ?: toDimensionRatio(templateEmptyItemView.item)
        container.layoutParams = containerParams

        val containerWidth =
            TemplateViewHelper.calculateItemSize(
                templateEmptyItemView.gridCol,
                toRatioKey(templateEmptyItemView.item),
            )

        // A null result keeps the width set in buildView, which is MATCH_PARENT. Otherwise the
        // first value of the pair becomes the cell width in pixels.
        if (containerWidth != null) {
            val width = containerWidth.first
            val params = templateEmptyItemView.layoutParams as ViewGroup.LayoutParams
            params.width = width
            templateEmptyItemView.layoutParams = params
        }

        // A gridCol that is not a number falls back to 2 columns. For example, gridCol "3" on a
        // 1080 px wide display gives 360, which is passed to loadThumbnail as index.
        val grid = templateEmptyItemView.gridCol.toFloatOrNull() ?: 2f
        val screenWidth = (Resources.getSystem().displayMetrics.widthPixels / grid).toInt()

        val thumbUrl = templateEmptyItemView.item.optimizeThumbnailUrl
        val thumbnail = binding.thumbnail

        if (thumbUrl.isNullOrBlank()) {
            // no thumbnail URL -> fill the preview and load the thumbnail for the column width
            thumbnail.apply {
                layoutParams = (layoutParams as ViewGroup.LayoutParams).apply {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = ViewGroup.LayoutParams.MATCH_PARENT
                }
            }

            // The template is captured so that the async callback can check by identity that the
            // view still shows it. A recycled view now bound to another item keeps its own image,
            // and a null uri changes nothing.
            val boundTemplate = templateEmptyItemView.item
            TemplateViewHelper.loadThumbnail(
                view = templateEmptyItemView,
                template = boundTemplate,
                index = screenWidth
            ) { uri ->
                if (uri != null && templateEmptyItemView.item === boundTemplate) {
                    templateEmptyItemView.binding.thumbnail.setImageURI(uri)
                }
            }
        } else {
            // thumbnail URL -> load it with a placeholder at the fixed thumbnail size
            thumbnail.apply {
                // Coil loads the URL straight into the ImageView and shows ic_image_place_holder
                // until the image arrives.
                val imageLoader = Coil.imageLoader(thumbnail.context)
                val requestImage = ImageRequest.Builder(thumbnail.context)
                    .apply {
                        this.data(thumbUrl)
                        this.target(thumbnail)
                        this.placeholder(R.drawable.ic_image_place_holder)
                    }
                    .build()

                imageLoader.enqueue(requestImage)

                // Unlike the other branch, this one shrinks the thumbnail to thumbnailSize in both
                // dimensions.
                layoutParams = (layoutParams as ViewGroup.LayoutParams).apply {
                    width = templateEmptyItemView.thumbnailSize
                    height = templateEmptyItemView.thumbnailSize
                }
            }
        }

        val context = templateEmptyItemView.context
        // The title comes from the string resource named by titleIdName, then the raw title, then
        // an empty string. The leading concatenation only makes the type a non-null String.
        val titleString = "" + (context.getStringByName(templateEmptyItemView.item.titleIdName)
            ?: (templateEmptyItemView.item.title
                ?: ""))
        val title = binding.title
        // Blank titles are hidden with GONE so they take no layout space.
        title.visibility = if (titleString.isBlank()) View.GONE else View.VISIBLE
        title.text = titleString

        templateEmptyItemView.setOnClickListener(templateEmptyItemView.clickListener)
    }

    override fun handlePreBind(holder: EpoxyViewHolder, view: TemplateEmptyItemView, position: Int) {
        // This is the same hash check as after bind, and it catches changes made between addTo and
        // binding.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
    }

    /**
     * Views come from buildView, so no layout resource is used.
     */
    override fun getDefaultLayout(): Int = throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")

    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        addWithDebugValidation(controller)
        // gridCol is checked before item, so when both are missing the message names setGridCol.
        if (!requiredFlags[1]) {
            throw IllegalStateException("A value is required for setGridCol")
        } else if (!requiredFlags[0]) {
            throw IllegalStateException("A value is required for setItem")
        }
    }

    override fun buildView(viewGroup: ViewGroup): TemplateEmptyItemView {
        val templateEmptyItemView = TemplateEmptyItemView(viewGroup.context)
        // The values -1 and -2 mean MATCH_PARENT width and WRAP_CONTENT height; handlePostBind may
        // later replace the width.
        templateEmptyItemView.layoutParams = ViewGroup.MarginLayoutParams(-1, -2)
        return templateEmptyItemView
    }

    /**
     * Returns the total span count that Epoxy passes first, so each cell fills a whole grid row.
     */
    override fun getSpanSize(i: Int, position: Int, itemCount: Int): Int = i

    override fun id(id: Long): EpoxyModel<TemplateEmptyItemView> {
        super.id(id)
        return this
    }

    override fun getViewType(): Int = 0

    override fun hashCode(): Int {
        // 28629151 == 31^5
        var result = super.hashCode() * 28629151
        result += item?.hashCode() ?: 0
        // Each later field uses the usual 31 multiplier, and null fields add 0.
        result = 31 * result + (gridCol?.hashCode() ?: 0)
        result = 31 * result + (maxDimension?.hashCode() ?: 0)
        // Only whether a listener is present counts, matching equals, so replacing one listener
        // with another leaves the hash unchanged.
        result = 31 * result + if (clickListener != null) 1 else 0
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is TemplateWhiteItemModel) {
            return false
        }
        if (!super.equals(other)) {
            return false
        }
        val other2: TemplateWhiteItemModel = other
        if (item != other2.item) {
            return false
        }
        if (if (gridCol != null) gridCol != other2.gridCol else other2.gridCol != null) {
            return false
        }
        if (if (maxDimension != null) {
                maxDimension != other2.maxDimension
            } else {
                other2.maxDimension != null
            }
        ) {
            return false
        }
        // As in hashCode, two listeners are equal whenever both are null or both are non-null.
        if (clickListener == null) {
            if (other2.clickListener != null) {
                return false
            }
        } else if (other2.clickListener == null) {
            return false
        }
        return true
    }

    override fun toString(): String = "HomeTemplateWhiteItemViewModel_{item_Template=$item, gridCol_String=$gridCol, maxDimension_String=$maxDimension, clickListener_OnClickListener=$clickListener}${super.toString()}"
}
