/*
 * Epoxy model for a tile that runs a click listener when tapped. bind attaches the listener,
 * unbind removes it, and equality ignores which listener is set.
 */
package ixvelio.app.remove.melvovan.screen.editor.addtext

import android.view.View
import com.airbnb.epoxy.EpoxyModel
import ixvelio.app.remove.R

/**
 * Epoxy model for the "more" tile that ends the short style list; a tap opens the full list.
 */
class AddTextMoreItemModel : EpoxyModel<View>() {

    var onClickListener: View.OnClickListener? = null

    fun onClickListener(onClickListener: View.OnClickListener?): AddTextMoreItemModel {
        // Lets Epoxy check that the model is not changed after the controller has added it.
        onMutation()
        this.onClickListener = onClickListener
        return this
    }

    override fun getDefaultLayout(): Int = R.layout.add_text_more_item_view

    override fun bind(view: View) {
        view.setOnClickListener(onClickListener)
    }

    override fun unbind(view: View) {
        view.setOnClickListener(null)
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is AddTextMoreItemModel || !super.equals(other)) return false
        // Compares only whether a listener is set, so a new lambda on each build does not count as
        // a change or force a rebind.
        return (onClickListener == null) == (other.onClickListener == null)
    }

    override fun hashCode(): Int = super.hashCode() * 31 + if (onClickListener != null) 1 else 0
}
