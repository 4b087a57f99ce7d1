/*
 * Creates the ratio list controller, filled with the remote-config ratios or an empty list, and
 * wired to RatioSelectedLambda.
 */
package ixvelio.app.remove.screen.profilephoto

import app.enhance.RemoteConfigManager

class RatioControllerFactory(val activity: ProfilePhotoActivity) : () -> Any {
    override fun invoke(): Any {
        return ProfilePhotoRatioEpoxyController().apply {
            items = RemoteConfigManager.profilePhotoConfig.ratios ?: emptyList()
            callbacks = RatioSelectedLambda(activity)
        }
    }
}
