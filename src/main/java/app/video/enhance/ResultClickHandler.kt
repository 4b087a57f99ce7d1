/*
 * Handles clicks in SaveResultBottomSheet, with kind choosing the action. 0 opens home and
 * finishes the activity, 1 dismisses the sheet, 2 shares the video through a chooser, 3 logs an
 * event and opens home with the enhance_video tool, and any other kind opens home.
 */
package app.video.enhance

import android.content.Intent
import android.os.Bundle
import android.view.View
import navigation.HomeNavigator

class ResultClickHandler(private val fragment: SaveResultBottomSheet, private val kind: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        when (kind) {
            0 -> {
                // Returns without acting when the fragment is no longer attached to an activity.
                val activity = fragment.activity ?: return
                HomeNavigator.openHome(activity)
                activity.finish()
            }
            1 -> {
                fragment.dismiss()
            }
            2 -> {
                // With no Uri in the arguments, nothing is shared.
                val uri = fragment.videoUri ?: return
                val intent = Intent("android.intent.action.SEND").apply {
                    type = "video/*"
                    putExtra("android.intent.extra.STREAM", uri)
                }
                fragment.startActivity(Intent.createChooser(intent, "Share Video"))
            }
            3 -> {
                Bundle().apply {
                    putString("session_id", "")
                    putString("image_id", "")
                    analytics.Analytics.getInstance().logEvent("POPUP_SAVED_IMAGE_CLICK_NEW_IMAGE", this)
                }
                val context = fragment.requireContext()
                HomeNavigator.openHome(fragment.requireActivity(), tool = "enhance_video")
            }
            else -> {
                val context = fragment.requireContext()
                HomeNavigator.openHome(fragment.requireActivity())
            }
        }
    }
}
