/*
 * Adds two rows before the inherited template categories: a top action row that is always built,
 * and a generate-background row that is built only when the aiBGEnabled remote config flag is true
 * and a cutout Uri is set.
 */
package ixvelio.app.remove.melvovan.screen.home.view

import android.net.Uri
import android.view.View
import app.enhance.RemoteConfigManager
import util.isTrue

class HomeCutoutEpoxyController() :
    BaseHomeEpoxyController() {

    var cutoutUri: Uri? by CutoutPropertyDelegate(this)
    var generateBackgroundCallback: ((View) -> Unit)? by CutoutPropertyDelegate(this)
    var topActionCallback: ((View) -> Unit)? by CutoutPropertyDelegate(this)

    /**
     * The order of these calls sets the row order: top action, then generate background, then the
     * category rows.
     */
    override fun buildModels() {
        homeTopActionView()
        homeGenerateBackgroundView()
        super.buildModels()
    }

    private fun homeGenerateBackgroundView() {
        if (!RemoteConfigManager.melvoVanHomeConfig.aiBGEnabled.isTrue()) {
            return
        }

        val cutoutUri = cutoutUri ?: return

        HomeGenerateBackgroundModel_()
            .id("HomeGenerateBackground")
            .cutoutUri(cutoutUri)
            .clickListener(
                View.OnClickListener { view ->
                    generateBackgroundCallback?.invoke(view!!)
                }
            )
            .addTo(this)
    }

    private fun homeTopActionView() {
        HomeTopActionViewModel()
            .apply {
                id("HomeTopAction")
                clickListener = View.OnClickListener { view ->
                    topActionCallback?.invoke(view!!)
                }
            }
            .addTo(this)
    }

}
