package minebex

import app.dialog.TierSelectionListener
import ixvelio.app.remove.screen.minebex.MineBexActivity
import premium.PremiumIntents

/**
 * The quality choice offered to a free user saving a collage: the standard quality saves at once,
 * the pro quality opens the premium screen.
 */
class DownloadServiceCallback(private val activity: MineBexActivity) : TierSelectionListener {

    override fun onStandardSelected() {
        activity.saveCollage()
    }

    override fun onProSelected() {
        activity.startActivity(PremiumIntents.createIntent(activity, "photo_collage"))
    }
}
