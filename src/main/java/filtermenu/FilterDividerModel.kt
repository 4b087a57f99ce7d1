package filtermenu

import android.view.View
import com.airbnb.epoxy.EpoxyModel
import ixvelio.app.remove.R

/** The thin line between two categories of the filter menu. */
class FilterDividerModel : EpoxyModel<View>() {
    override fun getDefaultLayout(): Int = R.layout.editor_filter_divider_view
}
