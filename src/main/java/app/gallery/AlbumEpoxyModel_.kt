package app.gallery

import android.view.ViewParent
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel
import com.airbnb.epoxy.OnModelClickListener
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import ixvelio.app.remove.R
import model.Album

/**
 * The buildable [AlbumEpoxyModel], as Epoxy's processor would generate it from the model's
 * annotations: a setter and getter per attribute that mark the model changed, ids that keep the
 * chain typed, and equality over the hashed attributes (the album), not the click listener.
 */
class AlbumEpoxyModel_ : AlbumEpoxyModel(), GeneratedModel<AlbumHolder> {

    override fun createNewHolder(parent: ViewParent): AlbumHolder = AlbumHolder()

    override fun getDefaultLayout(): Int = R.layout.view_album_layout

    override fun handlePreBind(holder: EpoxyViewHolder, objectToBind: AlbumHolder, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
    }

    override fun handlePostBind(objectToBind: AlbumHolder, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
    }

    fun album(album: Album): AlbumEpoxyModel_ {
        onMutation()
        this.album = album
        return this
    }

    fun album(): Album = album

    /**
     * The album's click listener. The wrapped listener is told the bound model, its holder, the
     * clicked view and the adapter position; null removes the listener.
     */
    fun clickListener(clickListener: OnModelClickListener<AlbumEpoxyModel_, AlbumHolder>?): AlbumEpoxyModel_ {
        onMutation()
        listener = clickListener?.let { WrappedEpoxyModelClickListener(it) }
        return this
    }

    override fun id(id: Long): AlbumEpoxyModel_ {
        super.id(id)
        return this
    }

    override fun id(id: CharSequence?): AlbumEpoxyModel_ {
        super.id(id)
        return this
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is AlbumEpoxyModel_ || !super.equals(other)) return false
        return albumOrNull() == other.albumOrNull()
    }

    override fun hashCode(): Int = 31 * super.hashCode() + (albumOrNull()?.hashCode() ?: 0)

    override fun toString(): String = "AlbumEpoxyModel_{album=${albumOrNull()}}" + super.toString()

    /** The album, or null while none is set yet. */
    private fun albumOrNull(): Album? = if (isAlbumSet()) album else null

    private fun isAlbumSet(): Boolean = runCatching { album }.isSuccess
}
