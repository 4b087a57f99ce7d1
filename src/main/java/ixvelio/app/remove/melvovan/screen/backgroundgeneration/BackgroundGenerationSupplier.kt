/*
 * Supplies objects for the background generation activity by type. Type 0 loads more templates for
 * premium users or sends others to launchBackgroundGeneration and returns Unit; 1 builds the
 * template controller; 2 inflates the layout binding; any other type resolves the view model.
 */
package ixvelio.app.remove.melvovan.screen.backgroundgeneration

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import ixvelio.app.remove.databinding.ActivityBackgroundGenerationBinding
import app.tasks.BooleanUtils

class BackgroundGenerationSupplier(val activity: BackgroundGenerationActivity, val type: Int) :
    Function0<Any> {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): Any {
        when (type) {
            0 -> {
                if (BooleanUtils.isPremium()) {
                    activity.viewModel.loadMoreTemplates()
                } else {
                    activity.launchBackgroundGeneration()
                }
                return Unit
            }

            1 -> {
                // Template taps go to handler type 0, and the generate-more action reuses this
                // class with type 0, so it goes through the same premium check.
                return BackgroundGenerationController().apply {
                    callback = (
                        BackgroundGenerationHandler(
                            activity,
                            0
                        )
                    )
                    genMoreCallback = { BackgroundGenerationSupplier(activity, 0)() }
                }
            }

            2 -> {
                return ActivityBackgroundGenerationBinding.inflate(activity.layoutInflater)
            }

            else -> {
                // The view model is resolved through Koin against the activity's own store and
                // scope, so later calls for the same store get the existing instance.
                val viewModelStore = activity.viewModelStore
                val extras = activity.defaultViewModelCreationExtras
                return resolveViewModel(
                    BackgroundGenerationViewModel::class,
                    viewModelStore,
                    extras = extras,
                    scope = activity.getKoinScope()
                )
            }
        }
    }
}
