/*
 * Builds or fetches objects on demand for ImagePickerActivity, with kind choosing which one. Kind
 * 3 fetches AppOpenAdManager from Koin, and any other unlisted kind gets ImagePickerViewModel
 * through Koin.
 */
package ixvelio.app.remove.screen.picker

import ads.AppOpenAdManager
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.getViewModel

class ImagePickerDependencyFactory(
    val activity: ImagePickerActivity,
    val kind: Int,
) : Function0<Any?> {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> ImagePickerActivity.createDependency(activity)
            1 -> PickupImageRouter(activity, activity.viewModel, false, null)
            2 -> ImagePicker(activity)
            3 -> activity.get<AppOpenAdManager>()
            else -> activity.getViewModel<ImagePickerViewModel>()
        }
    }
}
