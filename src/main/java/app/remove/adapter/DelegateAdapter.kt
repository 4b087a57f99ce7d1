package app.remove.adapter

import android.view.View
import androidx.viewbinding.ViewBinding
import com.airbnb.epoxy.EpoxyRecyclerView
import ixvelio.app.remove.customview.slider.SnapSlider

/**
 * The views of the adjust menu (layout view_editor_adjust_menu): the menu of adjustments and the
 * slider ([delegate]) that edits the selected one.
 */
class DelegateAdapter(
    private val root: View,
    @JvmField val menu: EpoxyRecyclerView,
    @JvmField val delegate: SnapSlider,
) : ViewBinding {
    override fun getRoot(): View = root
}
