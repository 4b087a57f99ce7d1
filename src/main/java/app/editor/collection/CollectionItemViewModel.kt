/*
 * Epoxy model for one collection entry. The builder methods url, requirePro and clickListener call
 * onMutation and store values, and addTo rejects a model whose url was never set. bind copies the
 * values onto a CollectionItemView, writing only changed fields when the previous model was also
 * of this type. handlePostBind then loads the image with Coil and applies the badge and click
 * listener from the view's fields. Equality, hashing and partial binding treat the click listener
 * only as present or absent.
 */
package app.editor.collection

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import coil.Coil
import coil.request.ImageRequest
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel
import com.airbnb.epoxy.OnModelClickListener
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import com.google.android.material.imageview.ShapeableImageView
import java.util.BitSet
import ixvelio.app.remove.R

class CollectionItemViewModel : EpoxyModel<CollectionItemView>(), GeneratedModel<CollectionItemView> {
    @JvmField
    var url: String? = null

    /**
     * Bit 0 is the only bit touched: url() sets it and addTo checks it.
     */
    @JvmField
    val assignedAttributes = BitSet(3)

    @JvmField
    var requirePro: Boolean = false

    @JvmField
    var clickListener: WrappedEpoxyModelClickListener<*, *>? = null

    /**
     * This runs after bind, so it reads the values from the view's fields rather than from this
     * model.
     */
    override fun handlePostBind(objectToBind: CollectionItemView, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
        // Loads the preview and applies the pro badge and click listener once all props are set
        val binding = objectToBind.binding
        val image = binding.second as ShapeableImageView
        val imageUrl = objectToBind.url
        val imageLoader = Coil.imageLoader(image.context)
        val request = ImageRequest.Builder(image.context)
        request.data(imageUrl)
        request.target(image)
        // The same drawable serves as placeholder and error image, so a url that fails to load
        // leaves the placeholder showing.
        request.placeholder(R.drawable.ic_image_place_holder)
        request.error(R.drawable.ic_image_place_holder)
        imageLoader.enqueue(request.build())
        (binding.first as ImageView).visibility = if (objectToBind.requirePro) View.VISIBLE else View.GONE
        objectToBind.setOnClickListener(objectToBind.clickListener)
    }

    override fun handlePreBind(holder: EpoxyViewHolder, objectToBind: CollectionItemView, position: Int) {
        validateStateHasNotChangedSinceAdded(
            "The model was changed between being added to the controller and being bound.",
            position
        )
    }

    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        addWithDebugValidation(controller)
        // The check runs when the model is added to a controller, so a model without a url fails
        // while models are being built, before bind can reach url!!.
        if (!assignedAttributes.get(0)) {
            throw IllegalStateException("A value is required for setUrl")
        }
    }

    override fun bind(view: CollectionItemView) {
        view.requirePro = requirePro
        view.clickListener = clickListener
        // Throws NullPointerException for a model built with url(null), because that call still
        // passes the addTo check.
        view.url = url!!
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is CollectionItemViewModel) {
            return false
        }
        if (!super.equals(other)) {
            return false
        }
        if (url != other.url) {
            return false
        }
        if (requirePro != other.requirePro) {
            return false
        }
        // Listeners are compared only as present or absent, so swapping one listener for another
        // does not make two models unequal.
        return (clickListener == null) == (other.clickListener == null)
    }

    /**
     * When the previous model is of this type, only differing fields are written. A new listener
     * object therefore replaces the view's listener only when it changes between null and
     * non-null.
     */
    override fun bind(view: CollectionItemView, previouslyBoundModel: EpoxyModel<*>) {
        if (previouslyBoundModel !is CollectionItemViewModel) {
            view.requirePro = requirePro
            view.clickListener = clickListener
            view.url = url!!
        } else {
            if (requirePro != previouslyBoundModel.requirePro) {
                view.requirePro = requirePro
            }
            if ((clickListener == null) != (previouslyBoundModel.clickListener == null)) {
                view.clickListener = clickListener
            }
            if (url != previouslyBoundModel.url) {
                view.url = url!!
            }
        }
    }

    override fun buildView(parent: ViewGroup): View {
        val view: View = CollectionItemView(parent.context, null)
        view.layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return view
    }

    override fun hashCode(): Int {
        val base = super.hashCode() * 28629151
        // Int arithmetic wraps. For super.hashCode() 1, url null, requirePro true and a listener
        // set: 28629151, then 887503682, then 27512614143, which wraps to 1742810367.
        val withUrlAndPro = (base + (url?.hashCode() ?: 0)) * 31 + (if (requirePro) 1 else 0)
        return withUrlAndPro * 31 + (if (clickListener != null) 1 else 0)
    }

    override fun getDefaultLayout(): Int {
        // Views are created in code by buildView, so there is no layout resource to return.
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")
    }

    /**
     * Returning the full span count makes each item fill a whole row in a grid layout.
     */
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        return totalSpanCount
    }

    override fun getViewType(): Int {
        return 0
    }

    override fun id(id: Long): CollectionItemViewModel {
        super.id(id)
        return this
    }

    override fun id(id: CharSequence?): CollectionItemViewModel {
        super.id(id)
        return this
    }

    fun url(url: String?): CollectionItemViewModel {
        // The bit is set even for a null url, so url(null) satisfies addTo.
        assignedAttributes.set(0)
        // onMutation runs before the field changes, so Epoxy can reject changes to a model that
        // has already been added.
        onMutation()
        this.url = url
        return this
    }

    fun requirePro(requirePro: Boolean): CollectionItemViewModel {
        onMutation()
        this.requirePro = requirePro
        return this
    }

    fun clickListener(listener: OnModelClickListener<CollectionItemViewModel, CollectionItemView>?): CollectionItemViewModel {
        onMutation()
        // The model-level listener is wrapped so that it can be stored as the view's click
        // listener, and null stays null.
        clickListener = listener?.let { WrappedEpoxyModelClickListener(it) }
        return this
    }

    override fun unbind(view: CollectionItemView) {
        // Only the view's field is cleared. The listener already installed by setOnClickListener
        // stays until the next handlePostBind.
        view.clickListener = null
    }

    override fun toString(): String {
        return "CollectionItemViewModel_{url_String=" + url + ", requirePro_Boolean=" + requirePro +
            ", clickListener_OnClickListener=" + clickListener + "}" + super.toString()
    }
}
