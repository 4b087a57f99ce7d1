/*
 * Handles the two results that return to BackgroundGenerationActivity: the premium screen's
 * activity result and the resize sheet's fragment result. Both act through the activity's view
 * model.
 */
package ixvelio.app.remove.melvovan.screen.backgroundgeneration

import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.tasks.BooleanUtils
import ixvelio.app.remove.melvovan.data.template.AspectRatio

class BackgroundGenerationResultHandler(
    val activity: BackgroundGenerationActivity,
) :
    ActivityResultCallback<ActivityResult>, FragmentResultListener {
    /**
     * The result code is ignored. More templates load only if the user is premium after
     * returning.
     */
    override fun onActivityResult(result: ActivityResult) {
        if (BooleanUtils.isPremium()) {
            activity.viewModel.viewModelScope.launch {
                LoadMoreTemplates(activity.viewModel)()
            }
        }
    }

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        // The resize sheet sends the chosen AspectRatio under "data". A result without it is
        // ignored.
        val aspect = result.getParcelable<AspectRatio>("data")
        if (aspect != null) {
            activity.viewModel.run {
                // The ratio is stored before the reload is launched, so the reload runs with the
                // new ratio.
                aspectRatio = aspect
                activity.viewModel.viewModelScope.launch {
                    ClearCacheAndReload(activity.viewModel)()
                }
            }
        }
    }
}
