/*
 * Builds the picker view for one cloth in code and binds a cloth, its selection and its click
 * handler to it. Each setter calls onMutation before it writes, so Epoxy can reject changes to a
 * model it already holds. bind pushes the state into the view and starts a Glide thumbnail load,
 * whose listener hides the progress bar on success or failure. unbind cancels that load and drops
 * the handler. equals and hashCode count the listener only by whether one is set, so a fresh
 * lambda on each rebuild does not by itself cause a rebind.
 */
package editor.cloth

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.airbnb.epoxy.EpoxyModel
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import ixvelio.app.remove.norvitra.data.ClothItem

/**
 * Epoxy model of one cloth in the passport editor's cloth picker ([ClothItemView], built in code):
 * the cloth's thumbnail, with a progress bar while it loads, and the check mark and tint while it
 * is the chosen one.
 */
class ClothItemModel_ : EpoxyModel<ClothItemView>() {
    /**
     * Null until item is called; bind then asks Glide to load a null thumbnail url.
     */
    private var item: ClothItem? = null
    private var selected = false
    private var clickListener: View.OnClickListener? = null

    fun item(item: ClothItem) = apply {
        onMutation()
        this.item = item
    }

    fun selected(selected: Boolean) = apply {
        onMutation()
        this.selected = selected
    }

    fun clickListener(clickListener: View.OnClickListener?) = apply {
        onMutation()
        this.clickListener = clickListener
    }

    override fun id(id: CharSequence?): ClothItemModel_ = apply { super.id(id) }

    override fun getDefaultLayout(): Int =
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")

    override fun buildView(parent: ViewGroup): View =
        ClothItemView(parent.context).also {
            it.layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

    /**
     * Overridden because Epoxy's default view type comes from the layout, which throws here.
     */
    override fun getViewType(): Int = 0

    override fun bind(view: ClothItemView) {
        view.item = item
        view.isItemSelected = selected
        view.clickListener = clickListener
        view.binding.icCheck.isVisible = selected
        view.binding.viewOverlay.isVisible = selected
        // Shown before each load starts; the request listener below is the only code that hides it
        // again.
        view.binding.loadingProgress.isVisible = true
        Glide.with(view)
            .load(item?.thumbnailUrl)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean,
                ): Boolean {
                    view.binding.loadingProgress.isVisible = false
                    // Returning false lets Glide go on to handle the failure on the target itself.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean,
                ): Boolean {
                    view.binding.loadingProgress.isVisible = false
                    // Returning false lets Glide still put the drawable into the icon.
                    return false
                }
            })
            .into(view.binding.icon)
        // A null listener clears any earlier handler on a recycled view.
        view.setOnClickListener(clickListener)
    }

    override fun unbind(view: ClothItemView) {
        // Cancels a pending load, so a recycled view cannot receive this cloth's thumbnail or have
        // its progress bar hidden by a stale listener.
        Glide.with(view).clear(view.binding.icon)
        view.clickListener = null
        view.setOnClickListener(null)
    }

    override fun equals(other: Any?): Boolean =
        other is ClothItemModel_ && super.equals(other) && item == other.item && selected == other.selected &&
            (clickListener == null) == (other.clickListener == null)

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (item?.hashCode() ?: 0)
        result = 31 * result + if (selected) 1 else 0
        // Mirrors equals: the listener adds 1 when present and 0 when absent, never its identity.
        result = 31 * result + if (clickListener != null) 1 else 0
        return result
    }
}
