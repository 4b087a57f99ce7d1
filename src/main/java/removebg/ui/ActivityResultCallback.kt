/*
 * Dispatches the remove-background activity's callbacks by an integer type. Each callback takes
 * one untyped argument and returns Unit. Type 0 closes the activity, type 1 renders a preview from
 * a bitmap and a flag, and every other type hands a RemovedImageData back as the activity result.
 * The argument is cast without checks, so a value of the wrong type fails at the cast or when it
 * is first used.
 */
package removebg.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.ViewGroup
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.screen.removebg.DetectAndRemoveBackgroundActivity
import ixvelio.app.remove.melvovan.screen.removebg.RemovedImageData
import app.work.util.DimensionUtils

class ActivityResultCallback(
    private val activity: DetectAndRemoveBackgroundActivity,
    private val type: Int,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (type) {
            0 -> {
                Bundle()
                // Type 0 ignores its argument and always finishes the activity.
                activity.finish()
                return Unit
            }

            1 -> {
                // A null pair leaves the preview untouched.
                val pair = p1 as Pair<Bitmap, Boolean>?
                pair?.let { (bitmap, canRemoveBg) ->

                    activity.binding.icon.setImageBitmap(bitmap)
                    // The preview fills the screen width less 32dp on each side, and its height
                    // keeps the bitmap's aspect ratio. For example, with a screen 1080 px wide and
                    // 32dp at 84 px, maxWidth = 1080 − 168 = 912, and an 800×1200 bitmap gets a
                    // height of 1.5 × 912 = 1368.
                    val maxWidth =
                        activity.resources.displayMetrics.widthPixels - (2 * DimensionUtils.dpToPx(32f))
                    val desiredHeight = ((bitmap.height.toFloat() / bitmap.width.toFloat()) * maxWidth)
                    val params = activity.binding.icon.layoutParams as ViewGroup.LayoutParams
                    params.width = maxWidth
                    params.height = desiredHeight.toInt()
                    activity.binding.icon.layoutParams = params

                    // When the flag is true, the title shows the done text over the
                    // transparent-background drawable. Otherwise it shows the processing text with
                    // the foreground and background cleared.
                    if (canRemoveBg) {
                        activity.binding.title.text =
                            activity.getString(R.string.common_done)
                        activity.binding.icon.setBackgroundResource(R.drawable.im_transparent_bg)
                    } else {
                        activity.binding.title.text =
                            activity.getString(R.string.popup_loading_processing_remove_background)
                        activity.binding.icon.foreground = null
                        activity.binding.icon.setBackgroundResource(0)
                    }
                }
                return Unit
            }

            else -> {
                // A null result sets no result and leaves the activity open. A non-null one is
                // returned under the "data" extra with RESULT_OK.
                p1 as RemovedImageData?
                if (p1 != null) {
                    Bundle()
                    val data = Intent().apply {
                        putExtra("data", p1)
                    }
                    activity.setResult(Activity.RESULT_OK, data)
                    activity.finish()
                }
                return Unit
            }
        }
    }
}
