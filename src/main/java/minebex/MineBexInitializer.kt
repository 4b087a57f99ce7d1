/*
 * Lazy factory for the activity, with one kind per product: a picker router, a premium launch, a
 * fallback template choice, closing the picker, or the Koin-resolved view model. The return type
 * is Any?, so each caller casts to what its kind produces, and side-effect kinds return Unit.
 */
package minebex

import premium.PremiumIntents
import app.tasks.BooleanUtils
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import ixvelio.app.remove.screen.minebex.MineBexActivity
import ixvelio.app.remove.screen.picker.PickupImageRouter

class MineBexInitializer(
    private val activity: MineBexActivity,
    private val kind: Int
) : () -> Any? {

    @OptIn(org.koin.core.annotation.KoinInternalApi::class)
    override fun invoke(): Any? {
        val unit = Unit
        when (kind) {
            // The router is built with the activity's view model, false and no extra argument.
            0 -> return PickupImageRouter(activity, activity.viewModel, false, null)
            1 -> {
                activity.startActivity(PremiumIntents.createIntent(activity, "select_template", null, 12))
                return unit
            }
            2 -> {
                // Fall back to the first template that does not require pro
                val viewModel = activity.viewModel
                val state = viewModel.pendingState.value
                // This only acts when templates have loaded; any other pending state leaves the
                // selection unchanged.
                val loaded = state as? TemplatesLoaded
                if (loaded != null) {
                    // find takes the first template in list order whose requiredPro is not true,
                    // so a null flag counts as free. If all need pro, nothing is selected.
                    val noProTemplate = loaded.templates.find { !BooleanUtils.isTrue(it.requiredPro) }
                    if (noProTemplate != null) {
                        viewModel.selectTemplate(noProTemplate)
                    }
                }
                return unit
            }
            3 -> {
                activity.finishPicker()
                return unit
            }
            else -> {
                val viewModelStore = activity.viewModelStore
                val defaultViewModelCreationExtras = activity.defaultViewModelCreationExtras
                val koinScope = activity.getKoinScope()
                // Resolves the view model in the activity's ViewModelStore, so it survives
                // configuration changes, using the default creation extras and the activity's Koin
                // scope.
                return resolveViewModel(
                    MineBexViewModel::class,
                    viewModelStore,
                    extras = defaultViewModelCreationExtras,
                    scope = koinScope,
                )
            }
        }
    }
}
