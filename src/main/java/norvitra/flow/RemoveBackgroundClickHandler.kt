/*
 * Reacts to the remove-background screen's observed results and button taps, choosing a branch by
 * the action code fixed at construction. The argument's expected type depends on that code: a
 * Bitmap/Boolean pair, result data, a Boolean, or nothing. Every branch writes straight into the
 * activity's binding, result or fragment manager, and each button branch logs an analytics event
 * before acting. The finishing paths set different results: -1 with the "data" extra on success, 2
 * for choosing another image, and none on cancel.
 */
package norvitra.flow

import analytics.Analytics
import android.graphics.Bitmap
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import app.ads.InterstitialManager
import app.work.util.DimensionUtils
import ixvelio.app.remove.screen.picker.PhotoSelectionGuideFragment as GuidelineDialog
import ixvelio.app.remove.R
import ixvelio.app.remove.norvitra.screen.removebg.NorviTraRemoveBackgroundActivity
import ixvelio.app.remove.norvitra.screen.removebg.NorviTraRemovedImageData

// The action code selects which screen callback this instance performs.
class RemoveBackgroundClickHandler(
    private val activity: NorviTraRemoveBackgroundActivity,
    private val action: Int
) : (Any?) -> Unit {

    override fun invoke(it: Any?) {
        when (action) {
            0 -> {
                // A null pair leaves the preview unchanged.
                val pair = it as Pair<*, *>?
                if (pair != null) {
                    val bitmap = pair.first as Bitmap
                    val isSuccess = pair.second as Boolean
                    activity.binding.lottieScanPreview.setImageBitmap(bitmap)
                    // The preview fills the screen width minus 32 dp on each side, and its height
                    // keeps the bitmap's aspect ratio; float division avoids integer truncation.
                    // For example, on a 1080 px screen where 32 dp is 96 px the width is 888, and
                    // a 1000x1500 bitmap gives a height of 1332.
                    val realWidth = activity.resources.displayMetrics.widthPixels - DimensionUtils.dpToPx(32f) * 2
                    val imageHeight = bitmap.height.toFloat() / bitmap.width * realWidth
                    activity.binding.lottieScanPreview.updateLayoutParams<ViewGroup.LayoutParams> {
                        height = imageHeight.toInt()
                        width = realWidth
                    }
                    // On success the im_transparent_bg drawable sits behind the cut-out image.
                    // Otherwise the foreground is removed and background resource 0 clears the
                    // background while processing continues.
                    if (isSuccess) {
                        activity.binding.tvMessage.text =
                            activity.getString(R.string.common_done)
                        activity.binding.lottieScanPreview.setBackgroundResource(R.drawable.im_transparent_bg)
                    } else {
                        activity.binding.tvMessage.text =
                            activity.getString(R.string.popup_loading_processing_remove_background)
                        activity.binding.lottieScanPreview.foreground = null
                        activity.binding.lottieScanPreview.setBackgroundResource(0)
                    }
                }
            }

            1 -> {
                val data = it as NorviTraRemovedImageData?
                if (data != null) {
                    val manager = activity.onViewGetResult.value
                    // The callback ignores the Boolean it receives, so the result is delivered
                    // whether or not an ad was shown; -1 is Activity.RESULT_OK.
                    val callback: (Boolean) -> Unit = {
                        val intent = Intent()
                        intent.putExtra("data", data)
                        activity.setResult(-1, intent)
                        activity.finish()
                    }
                    // When ads cannot be shown the callback runs at once, so the screen still
                    // returns its result and finishes.
                    if (manager.consentManager.canShowAds()) {
                        (manager.interstitialManager.value as InterstitialManager).showAd(activity, callback)
                    } else {
                        callback.invoke(true)
                    }
                }
            }

            2 -> {
                // This branch needs a non-null Boolean. INVISIBLE hides the error group but keeps
                // its layout space.
                val isVisible = it as Boolean
                activity.binding.groupError.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
            }

            3 -> {
                val bundle = Bundle()
                Analytics.getInstance().logEvent("PASSPORT_MAKER_REMOVE_BG_CLICK_CANCEL", bundle)
                activity.finish()
            }

            4 -> {
                val bundle = Bundle()
                Analytics.getInstance().logEvent("PASSPORT_MAKER_REMOVE_BG_CLICK_RETRY", bundle)
                activity.startRemoval()
            }

            5 -> {
                val bundle = Bundle()
                Analytics.getInstance().logEvent("PASSPORT_MAKER_REMOVE_BG_CLICK_CHOOSE_ANOTHER_IMAGE", bundle)
                // Result code 2 lets the caller tell "choose another image" apart from cancel,
                // which sets no result.
                activity.setResult(2)
                activity.finish()
            }

            else -> {
                val bundle = Bundle()
                Analytics.getInstance().logEvent("PASSPORT_MAKER_REMOVE_BG_CLICK_READ_GUIDELINE", bundle)
                GuidelineDialog().show(activity.supportFragmentManager, null)
            }
        }
    }
}
