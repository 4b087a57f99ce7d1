/*
 * Shows one template as a thumbnail with a selected overlay and a pro badge, built from the
 * template_menu_item_view layout. bindTemplate needs template set first, since it is lateinit. The
 * thumbnail loads with Coil from optimizeThumbnailUrl, or, when that is null or blank, from the
 * URI that loadThumbnail delivers. The latest Coil request is kept in imageRequest so that the
 * next bind can dispose of it.
 */
package ixvelio.app.remove.screen.editor.customview

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import coil.Coil
import coil.request.Disposable
import coil.request.ImageRequest
import com.google.android.material.card.MaterialCardView
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.screen.home.view.loadThumbnail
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
    var imageRequest: Disposable? = null

    init {
        // Inflates straight into this view, so every lookup below searches this view's own
        // children.
        LayoutInflater.from(context).inflate(R.layout.template_menu_item_view, this)
        val icPro = com.bumptech.glide.d_2.o(R.id.ic_pro, this) as ImageView? ?: missingView(R.id.ic_pro)
        // Looked up only so a missing view throws; the result is not kept.
        com.bumptech.glide.d_2.o(R.id.preview_with_thumbnail, this) as MaterialCardView? ?: missingView(R.id.preview_with_thumbnail)
        val selectedOverlay = com.bumptech.glide.d_2.o(R.id.selected_overlay, this) as FrameLayout? ?: missingView(R.id.selected_overlay)
        val viewThumbnail = com.bumptech.glide.d_2.o(R.id.view_thumbnail, this) as ImageView? ?: missingView(R.id.view_thumbnail)
        binding = ImageFrameBinding(this, viewThumbnail, selectedOverlay, icPro)
    }

    fun bindTemplate() {
        // Set on the whole item, so a null clickListener removes any earlier handler.
        setOnClickListener(clickListener)
        val optimizeThumbnailUrl = template.optimizeThumbnailUrl

        // Any earlier request is disposed on every bind, including when the fallback path runs.
        imageRequest?.dispose()
        // A URL of only spaces counts as blank and takes the loadThumbnail path.
        if (optimizeThumbnailUrl != null && !optimizeThumbnailUrl.isBlank()) {
            val thumbnail = binding.image
            imageRequest = Coil.imageLoader(thumbnail.context).enqueue(
                ImageRequest.Builder(thumbnail.context)
                    .data(optimizeThumbnailUrl)
                    .target(thumbnail)
                    .build(),
            )
        } else {
            // Fall back to half the screen width until the view has been measured
            val w = this.width.let { if (it <= 0) null else it } ?: (Resources.getSystem().displayMetrics.widthPixels / 2)
            val boundTemplate = template
            loadThumbnail(boundTemplate, w) { uri ->
                // The rendered thumbnail may arrive on a background thread, so it is shown from
                // the main thread.
                post {
                    // Identity check: if the view was rebound to another template while loading,
                    // the late result is dropped so a recycled view doesn't show the wrong
                    // thumbnail.
                    if (template !== boundTemplate) return@post
                    val thumbnail = binding.image
                    // imageRequest is set only once this callback runs, so a dispose on an earlier
                    // rebind cannot cancel a pending loadThumbnail; the identity check above
                    // covers that case.
                    imageRequest = Coil.imageLoader(thumbnail.context).enqueue(
                        ImageRequest.Builder(thumbnail.context).data(uri).target(thumbnail).build(),
                    )
                }
            }
        }
        // The overlay and badge update at once, before any thumbnail has loaded.
        binding.container.visibility = if (itemSelected) View.VISIBLE else View.GONE
        binding.badge.visibility = if (BooleanUtils.isTrue(template.requiredPro)) View.VISIBLE else View.GONE
    }

    private fun missingView(id: Int): Nothing {
        val resourceName = resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
