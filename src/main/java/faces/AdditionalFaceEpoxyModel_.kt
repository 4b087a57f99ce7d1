package faces

import android.view.View
import coil.load
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.airbnb.epoxy.OnModelClickListener
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import ixvelio.app.remove.R
import java.io.File

/**
 * One entry of the enhance screen's face list: the whole image ([imageUrl]) or one face found by
 * the enhancer ([thumbnailUrl]), both local file paths, with its caption. A face that can't be
 * picked is dimmed; the picked entry is framed.
 */
class AdditionalFaceEpoxyModel_ : EpoxyModelWithHolder<FaceEpoxyHolder>() {
    var thumbnailUrl: String? = null
    var imageUrl: String? = null
    var faceId: Int = 0
    var subtitle: CharSequence? = null
    var isSelected: Boolean = false
    var isSelectable: Boolean = true
    var clickListener: View.OnClickListener? = null

    fun thumbnailUrl(thumbnailUrl: String?): AdditionalFaceEpoxyModel_ = apply {
        onMutation()
        this.thumbnailUrl = thumbnailUrl
    }

    fun imageUrl(imageUrl: String?): AdditionalFaceEpoxyModel_ = apply {
        onMutation()
        this.imageUrl = imageUrl
    }

    fun faceId(faceId: Int): AdditionalFaceEpoxyModel_ = apply {
        onMutation()
        this.faceId = faceId
    }

    fun subtitle(subtitle: CharSequence?): AdditionalFaceEpoxyModel_ = apply {
        onMutation()
        this.subtitle = subtitle
    }

    fun isSelected(isSelected: Boolean): AdditionalFaceEpoxyModel_ = apply {
        onMutation()
        this.isSelected = isSelected
    }

    fun isSelectable(isSelectable: Boolean): AdditionalFaceEpoxyModel_ = apply {
        onMutation()
        this.isSelectable = isSelectable
    }

    /** The click is handed on with this model, its holder, the clicked view and its position. */
    fun clickListener(
        listener: OnModelClickListener<AdditionalFaceEpoxyModel_, FaceEpoxyHolder>?
    ): AdditionalFaceEpoxyModel_ = apply {
        onMutation()
        clickListener = listener?.let { WrappedEpoxyModelClickListener(it) }
    }

    override fun id(key: CharSequence?, vararg otherKeys: CharSequence?): AdditionalFaceEpoxyModel_ = apply {
        super.id(key, *otherKeys)
    }

    override fun getDefaultLayout(): Int = R.layout.item_additional_face

    override fun createNewHolder(parent: android.view.ViewParent): FaceEpoxyHolder = FaceEpoxyHolder()

    override fun bind(holder: FaceEpoxyHolder) {
        // A face shows its own crop; the whole-image entry shows the image itself.
        val path = thumbnailUrl ?: imageUrl
        if (path != null) {
            holder.thumbnail.load(File(path))
        } else {
            holder.thumbnail.setImageDrawable(null)
        }
        holder.subtitle.text = subtitle
        holder.selectionFrame.visibility = if (isSelected) View.VISIBLE else View.GONE
        holder.itemView.isSelected = isSelected
        holder.itemView.alpha = if (isSelectable) 1f else 0.5f
        holder.itemView.setOnClickListener(clickListener)
    }

    override fun unbind(holder: FaceEpoxyHolder) {
        // A recycled view must not fire this model's click.
        holder.itemView.setOnClickListener(null)
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is AdditionalFaceEpoxyModel_ || !super.equals(other)) return false
        // Listeners count only by whether they are set, as in Epoxy's generated models.
        return thumbnailUrl == other.thumbnailUrl && imageUrl == other.imageUrl &&
            faceId == other.faceId && subtitle?.toString() == other.subtitle?.toString() &&
            isSelected == other.isSelected && isSelectable == other.isSelectable &&
            (clickListener == null) == (other.clickListener == null)
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (thumbnailUrl?.hashCode() ?: 0)
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        result = 31 * result + faceId
        result = 31 * result + (subtitle?.toString()?.hashCode() ?: 0)
        result = 31 * result + (if (isSelected) 1 else 0)
        result = 31 * result + (if (isSelectable) 1 else 0)
        result = 31 * result + (if (clickListener != null) 1 else 0)
        return result
    }
}
