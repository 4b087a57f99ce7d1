package app.gallery

import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import ixvelio.app.remove.R

/**
 * A grid cell standing for a photo that has not been paged in yet.
 */
@EpoxyModelClass(layout = R.layout.view_loading_item)
abstract class LoadingEpoxyModel : EpoxyModelWithHolder<LoadingHolder>()
