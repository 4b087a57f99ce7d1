/*
 * Builds on demand, by a code set at construction, either an ImagePicker around the activity for
 * code 0 or, for any other code, the ImagePickerViewModel resolved through Koin.
 */
package ixvelio.app.remove.screen.picker

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi

/**
 * Provides either an [ImagePicker] for the activity or the Koin-managed
 * ImagePickerViewModel instance using the activity's ViewModelStore.
 */
class SimpleImagePickerViewModelProvider(
    private val activity: SimpleImagePickerActivity,
    private val action: Int
) : Function0<Any> {

    /**
     * The opt-in is needed because resolveViewModel is marked as internal Koin API.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): Any {
        return activity.run {
            when (action) {
                0 -> {
                    ImagePicker(this)
                }

                else -> {
                    // The view model lives in the activity's ViewModelStore and uses its Koin
                    // scope.
                    resolveViewModel(
                        ImagePickerViewModel::class,
                        viewModelStore,
                        extras = defaultViewModelCreationExtras,
                        scope = getKoinScope()
                    )
                }
            }
        }
    }
}
