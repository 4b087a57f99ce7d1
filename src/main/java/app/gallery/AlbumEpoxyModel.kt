/*
 * Epoxy model for one album row. On bind it writes the album's name and item count into the
 * holder, attaches the row click listener, and queues an asynchronous Coil load of the album's
 * cover into the thumbnail view.
 */
package app.gallery

import android.view.View
import coil.imageLoader
import coil.request.ImageRequest
import coil.size.Scale
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import model.Album
import ixvelio.app.remove.R

@EpoxyModelClass(layout = R.layout.view_album_layout)
abstract class AlbumEpoxyModel : EpoxyModelWithHolder<AlbumHolder>() {
    @EpoxyAttribute
    lateinit var album: Album

    /**
     * DoNotHash keeps the listener out of the model's equality and hash, so a new listener
     * instance alone does not make Epoxy treat the row as changed.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var listener: View.OnClickListener? = null

    override fun bind(holder: AlbumHolder) {
        super.bind(holder)
        holder.tvTitle.text = album.name
        holder.tvCount.text = album.count.toString()
        holder.root.setOnClickListener(listener)
        // The image loader is reached through the thumbnail's context; enqueue returns at once,
        // and the placeholder shows until the cover arrives.
        val pipeline = holder.ivThumbnail.context.imageLoader
        pipeline.enqueue(ImageRequest.Builder(holder.ivThumbnail.context).apply {
            data(album.coverUri)
            target(holder.ivThumbnail)
            scale(Scale.FIT)
            placeholder(R.drawable.ic_image_place_holder)
        }.build())
    }

}
