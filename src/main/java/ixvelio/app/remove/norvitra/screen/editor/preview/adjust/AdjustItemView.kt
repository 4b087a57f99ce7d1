/*
 * A FrameLayout that inflates the adjustment item layout, adds it as a child and wraps its icon
 * view and root in an IconLayoutBinding at construction. Title, icon, click listener and selected
 * flag are plain fields. setItemSelected only stores the flag and changes no view.
 */
package ixvelio.app.remove.norvitra.screen.editor.preview.adjust

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

import app.holder.IconLayoutBinding

import com.bumptech.glide.d_2

import ixvelio.app.remove.R

class AdjustItemView(context: Context) : FrameLayout(context, null) {
    var clickListener: View.OnClickListener? = null
    private var selected = false
    /**
     * Reading title before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var title: String
    /**
     * -1 marks an icon that has not been set yet.
     */
    var icon = -1

    val binding = this.let {
        val layoutInflater = LayoutInflater.from(context)
        // The view is inflated without attaching and then added explicitly, so this FrameLayout
        // supplies the layout parameters.
        val v = layoutInflater.inflate(
            R.layout.passport_maker_editor_adjustment_item_view,
            this,
            false
        )
        addView(v)
        // A layout without R.id.icon fails construction with NullPointerException naming that
        // resource.
        val imageView = d_2.o(R.id.icon, v) as AppCompatImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + v.resources.getResourceName(R.id.icon)
            )
        val constraintLayout = v as ConstraintLayout
        IconLayoutBinding(imageView, constraintLayout)
    }

    fun setItemSelected(selected: Boolean) {
        this.selected = selected
    }
}
