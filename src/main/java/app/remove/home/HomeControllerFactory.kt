package app.remove.home

import ixvelio.app.remove.melvovan.screen.home.view.HomeCutoutEpoxyController

/** Builds the cut-out home's list controller. */
object HomeControllerFactory : () -> Any {
    override fun invoke(): Any = HomeCutoutEpoxyController()
}
