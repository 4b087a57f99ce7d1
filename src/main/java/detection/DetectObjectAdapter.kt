/*
 * Backs a RecyclerView with a private list of detection results. submitList replaces the whole
 * list and redraws every row. Each bind decodes the object's Base64 mask into its thumbnail and
 * mirrors isSelected on the row and its check mark. A tap flips that flag on the model object
 * itself, so selection lives in the DetectObjectModel instances shared with the caller and with
 * getObjectList.
 */
package detection

import android.annotation.SuppressLint
import android.graphics.BitmapFactory
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import ixvelio.app.remove.R
import ixvelio.app.remove.network.model.DetectObjectModel

/**
 * The detected objects as a strip of mask thumbnails, each with a check mark; a tap toggles the
 * object's selection and reports it through doOnItemSelected.
 */
class DetectObjectAdapter : RecyclerView.Adapter<DetectObjectAdapter.ObjectViewHolder>() {
    /**
     * Elements are copied in by submitList, so later changes to the caller's list do not show
     * here. The model objects themselves are shared.
     */
    private val objectList = arrayListOf<DetectObjectModel>()

    var doOnItemSelected: ((DetectObjectModel, Boolean) -> Unit)? = null

    /**
     * Returns the backing list itself behind a read-only type, so what the caller sees changes
     * with each later submitList.
     */
    fun getObjectList(): List<DetectObjectModel> = objectList

    @SuppressLint("NotifyDataSetChanged")
    fun submitList(objects: List<DetectObjectModel>) {
        objectList.clear()
        objectList.addAll(objects)
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun notifyDataSet() {
        notifyDataSetChanged()
    }

    /** Sets the selection of the objects whose mask id is in ids and redraws only those. */
    fun notifyWithSetSelected(ids: Set<String>, selected: Boolean) {
        // Walks the whole list, updating every object whose mask id is in ids and redrawing just
        // those rows. Ids with no matching object are ignored.
        objectList.forEachIndexed { index, model ->
            if (ids.contains(model.requiredMaskId)) {
                model.isSelected = selected
                notifyItemChanged(index)
            }
        }
    }

    override fun getItemCount(): Int = objectList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ObjectViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.detect_object_item_view, parent, false)
        return ObjectViewHolder(view)
    }

    override fun onBindViewHolder(holder: ObjectViewHolder, position: Int) {
        val model = objectList[position]
        val mask = model.maskImageBase64
        // Null or empty clears the image, so a recycled row never keeps a previous object's mask.
        if (mask.isNullOrEmpty()) {
            holder.thumbnail.setImageDrawable(null)
        } else {
            // Decoding runs on the binding thread at every bind. decodeByteArray returns null for
            // bytes that are not an image, which leaves the thumbnail blank.
            val bytes = Base64.decode(mask, Base64.DEFAULT)
            holder.thumbnail.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.size))
        }
        holder.itemView.isSelected = model.isSelected
        holder.check.isSelected = model.isSelected
        // The listener is set again on every bind, so it always captures the model currently shown
        // in this row.
        holder.itemView.setOnClickListener {
            val selected = !model.isSelected
            model.isSelected = selected
            // Redraws the row at its current adapter position, so the row and check mark show the
            // new state before the callback runs.
            notifyItemChanged(holder.bindingAdapterPosition)
            doOnItemSelected?.invoke(model, selected)
        }
    }

    class ObjectViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The casts throw ClassCastException if the layout's views with these ids are not
         * ImageViews.
         */
        val thumbnail = view.findViewById<View>(R.id.iv_object) as ImageView
        val check = view.findViewById<View>(R.id.iv_object_check) as ImageView
    }
}
