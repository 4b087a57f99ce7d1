/*
 * Permission callback for the photo collage service: once access is granted it opens the asset
 * picker for photos with a Multiple(2, 9) selection under the photo_collage key, and on denial it
 * does nothing.
 */
package app.home

import premium.PremiumIntents
import mediapicker.library.MediaFilter
import ixvelio.app.remove.screen.picker.data.AssetPickerConfig
import ixvelio.app.remove.screen.picker.data.SelectionType

class MineBexLaunchCallback(private val navigator: HomeNavigator) : (Boolean) -> Unit {
    override fun invoke(isAllowed: Boolean) {
        if (isAllowed) {
            val multiple = SelectionType.Multiple(2, 9)
            val mediaType = MediaFilter.PHOTO
            val config = AssetPickerConfig("photo_collage", mediaType, multiple, true, false)
            val intent = PremiumIntents.assetPickerIntent(navigator.activity, config, null)
            navigator.activity.startActivity(intent)
        }
    }
}
