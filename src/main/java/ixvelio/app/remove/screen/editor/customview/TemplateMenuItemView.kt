package ixvelio.app.remove.screen.editor.customview

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import app.template.category.DispatchLambda
import com.google.android.material.card.MaterialCardView
import app.remove.dispatch.SwitchLambda
import listener.ImageRequestListener
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.screen.home.view.SeeAllMarker
import app.tasks.BooleanUtils
import app.holder.ImageFrameBinding

open class TemplateMenuItemView(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs) {

    val binding: ImageFrameBinding

    lateinit var template: Template
    var clickListener: OnClickListener? = null
    var itemSelected: Boolean = false
    var imageRequest: l9.e_2? = null

    init {
        // Inflated straight into this view, so the lookups below search this rather than a
        // separate root.
        LayoutInflater.from(context).inflate(R.layout.template_menu_item_view, this)
        val icPro = com.bumptech.glide.d_2.o(R.id.ic_pro, this) as ImageView? ?: missingView(R.id.ic_pro)
        // The card is not kept, but its absence still makes init throw.
        com.bumptech.glide.d_2.o(R.id.preview_with_thumbnail, this) as MaterialCardView? ?: missingView(R.id.preview_with_thumbnail)
        val selectedOverlay = com.bumptech.glide.d_2.o(R.id.selected_overlay, this) as FrameLayout? ?: missingView(R.id.selected_overlay)
        val viewThumbnail = com.bumptech.glide.d_2.o(R.id.view_thumbnail, this) as ImageView? ?: missingView(R.id.view_thumbnail)
        binding = ImageFrameBinding(this, icPro, selectedOverlay, viewThumbnail)
    }

    /**
     * Call only after template is assigned; it is lateinit and read here.
     */
    fun bindTemplate() {
        // A null clickListener clears any listener set by an earlier bind.
        setOnClickListener(clickListener)
        val optimizeThumbnailUrl = template.optimizeThumbnailUrl
        val thumbnailLoadedHandler = SwitchLambda(this, 18)

        // Any earlier request is disposed on every bind, including when the fallback path runs and
        // no new request is stored.
        imageRequest?.dispose()
        // Null, empty or whitespace-only URLs go to loadThumbnail instead of a URL request.
        if (optimizeThumbnailUrl != null && !optimizeThumbnailUrl.isBlank()) {
            val thumbnail = binding.viewThumbnail
            imageRequest = a9.a_2.a(thumbnail.context).b(
                l9.i_2(thumbnail.context).apply {
                    c =
                        optimizeThumbnailUrl
                    g(thumbnail)
                    e = ImageRequestListener(thumbnailLoadedHandler, 21)
                }.a(),
            )
        } else {
            // Fall back to half the screen width until the view has been measured
            val w = this.width.let { if (it <= 0) null else it } ?: (Resources.getSystem().displayMetrics.widthPixels / 2)
            SeeAllMarker.loadThumbnail(
                this,
                template,
                w,
                DispatchLambda(17, this, thumbnailLoadedHandler),
            )
        }
        // Selection is reapplied on every bind, so a recycled view never keeps the previous
        // overlay state.
        binding.selectedOverlay.visibility = if (itemSelected) View.VISIBLE else View.GONE
        binding.icPro.visibility = if (BooleanUtils.isTrue(template.requiredPro)) View.VISIBLE else View.GONE
    }

    private fun missingView(id: Int): Nothing {
        val resourceName = resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
