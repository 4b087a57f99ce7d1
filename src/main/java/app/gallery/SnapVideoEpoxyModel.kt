/*
 * Binds one video cell: Glide draws the video's first frame into the image view, then a coroutine
 * on the view tree's lifecycle scope fills in the duration through loadVideoDuration. When the
 * duration view has no lifecycle owner yet, an attach listener waits for attachment before
 * starting that read. Both bind and unbind cancel the earlier read and drop any pending listener,
 * so neither carries over to a reused holder.
 */
package app.gallery

import android.net.Uri
import android.view.View
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.bumptech.glide.Glide
import ixvelio.app.remove.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * One video of the video picker grid: its first frame, with its duration read in the background.
 */
@EpoxyModelClass(layout = R.layout.view_video_item)
abstract class SnapVideoEpoxyModel : EpoxyModelWithHolder<VideoHolder>() {
    @EpoxyAttribute
    lateinit var imageUri: Uri

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var clickListener: View.OnClickListener? = null

    /** The duration read for the bound view; a rebind or unbind cancels it. */
    private var durationJob: Job? = null

    override fun bind(holder: VideoHolder) {
        super.bind(holder)
        Glide.with(holder.imageView)
            .load(imageUri)
            .centerCrop()
            .placeholder(R.drawable.ic_image_place_holder)
            .into(holder.imageView)
        holder.imageView.setOnClickListener(clickListener)
        // Cleared first so a reused holder shows no old duration while the new one is read.
        holder.duration.text = ""
        // Cancelling and detaching first keeps two reads from racing to write the same text.
        durationJob?.cancel()
        attachListener?.let { holder.duration.removeOnAttachStateChangeListener(it) }
        attachListener = null
        // The duration is read while the screen holding the grid is alive.
        if (holder.duration.findViewTreeLifecycleOwner() != null) {
            launchDuration(holder)
        } else {
            attachListener = object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    // Removed on first attach so the read starts once, not on every reattach.
                    v.removeOnAttachStateChangeListener(this)
                    attachListener = null
                    launchDuration(holder)
                }

                override fun onViewDetachedFromWindow(v: View) = Unit
            }.also { holder.duration.addOnAttachStateChangeListener(it) }
        }
    }

    /**
     * Set only while waiting for attachment, so bind and unbind can remove it.
     */
    private var attachListener: View.OnAttachStateChangeListener? = null

    private fun launchDuration(holder: VideoHolder) {
        // Null when no lifecycle owner is found; then no read runs and the text stays empty.
        durationJob = holder.duration.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            loadVideoDuration(holder.duration, this@SnapVideoEpoxyModel, holder)
        }
    }

    override fun unbind(holder: VideoHolder) {
        durationJob?.cancel()
        durationJob = null
        attachListener?.let { holder.duration.removeOnAttachStateChangeListener(it) }
        attachListener = null
        super.unbind(holder)
    }
}
