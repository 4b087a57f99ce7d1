/*
 * Handles an activity result for the picker, with kind choosing the branch. Kind 0 turns the view
 * model's camera file into a Uri, hands it to the activity and logs an analytics event. Any other
 * kind hands the view model's chosen file to the activity. Both branches act only on RESULT_OK,
 * and a null file in the view model does nothing.
 */
package ixvelio.app.remove.screen.picker

import activityresult.ResultCallback
import analytics.Analytics
import android.app.Activity.RESULT_OK
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResult

class ImagePickerResultCallback(
    val activity: ImagePickerActivity,
    val kind: Int,
) : ResultCallback<ActivityResult> {

    override fun onResult(result: ActivityResult) {
        when (kind) {
            0 -> {
                when (result.resultCode) {
                    RESULT_OK -> {
                        activity.viewModel.imageFromCamera?.let {
                            Uri.fromFile(it)?.apply {
                                activity.onImageSelected(this, false)
                                Analytics.instance().logEvent("IMAGE_PICKER_CAMERA", Bundle())
                            }
                        }
                    }
                }
            }

            else -> {
                when (result.resultCode) {
                    RESULT_OK -> {
                        activity.viewModel.imageFromFile?.let {
                            activity.onFileSelected(it)
                        }
                    }
                }
            }
        }
    }
}
