package app.gallery

import imageloading.ImageLoader
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.airbnb.epoxy.e1_2
import model.Album
import imagerequest.RequestBuilder
import ixvelio.app.remove.R

@EpoxyModelClass(layout = R.layout.view_album_layout)
abstract class AlbumEpoxyModel : EpoxyModelWithHolder<AlbumHolder>() {
    @EpoxyAttribute
    lateinit var album: Album

    /**
     * DoNotHash leaves the listener out of model equality. A new listener alone does not trigger a
     * rebind.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var listener: e1_2? = null

    override fun bind(holder: AlbumHolder) {
        super.bind(holder)
        holder.tvTitle.text = album.title
        holder.tvCount.text = album.count.toString()
        holder.root.setOnClickListener(listener)
        val pipeline = ImageLoader.with(holder.ivThumbnail.context)
        // The placeholder shows until the thumbnail loads, or stays if it never does.
        pipeline.load(RequestBuilder(holder.ivThumbnail.context).apply {
            data = album.thumbnail
            into(holder.ivThumbnail)
            fitCenter()
            placeholder(R.drawable.ic_image_place_holder)
        }.build())
    }

}
