package views

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.OnModelClickListener
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import ixvelio.app.remove.R
import util.dpToPx

/**
 * Epoxy model of one background colour chip of the profile photo screen (a plain view built in
 * code): a [side] dp circle filled with [color] (a "#RRGGBB" string), ringed while selected.
 */
class ProfilePhotoColorViewModel_ : EpoxyModel<View>() {
    private var color: String = "#FFFFFF"
    private var side: Float = 40f
    private var selected = false
    private var clickListener: View.OnClickListener? = null

    fun color(color: String) = apply {
        onMutation()
        this.color = color
    }

    fun side(side: Float) = apply {
        onMutation()
        this.side = side
    }

    fun selected(selected: Boolean) = apply {
        onMutation()
        this.selected = selected
    }

    fun clickListener(listener: OnModelClickListener<ProfilePhotoColorViewModel_, View>?) = apply {
        onMutation()
        clickListener = listener?.let { WrappedEpoxyModelClickListener(it) }
    }

    override fun getDefaultLayout(): Int =
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")

    /** 0 lets Epoxy give this model class its own view type, as its layout is never inflated. */
    override fun getViewType(): Int = 0

    override fun buildView(parent: ViewGroup): View =
        View(parent.context).also {
            it.layoutParams = ViewGroup.MarginLayoutParams(side.dpToPx(), side.dpToPx())
        }

    override fun bind(view: View) {
        val fill = try {
            Color.parseColor(color)
        } catch (e: IllegalArgumentException) {
            Color.WHITE
        }
        view.background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(fill)
            // The ring marks the chosen colour; the others get a thin grey edge so white shows.
            if (selected) {
                setStroke(3f.dpToPx(), ContextCompat.getColor(view.context, R.color.blue_500))
            } else {
                setStroke(1f.dpToPx(), Color.LTGRAY)
            }
        }
        view.isSelected = selected
        val params = view.layoutParams
        params.width = side.dpToPx()
        params.height = side.dpToPx()
        view.layoutParams = params
        // A null listener clears any earlier handler on a recycled view.
        view.setOnClickListener(clickListener)
    }

    override fun unbind(view: View) {
        view.setOnClickListener(null)
    }

    override fun equals(other: Any?): Boolean =
        other is ProfilePhotoColorViewModel_ && super.equals(other) && color == other.color &&
            side == other.side && selected == other.selected &&
            (clickListener == null) == (other.clickListener == null)

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + color.hashCode()
        result = 31 * result + side.hashCode()
        result = 31 * result + if (selected) 1 else 0
        result = 31 * result + if (clickListener != null) 1 else 0
        return result
    }
}
