package lambdas

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import homebase.HomeTemplateViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi

/**
 * Resolves a view model of a fragment from Koin in the store of the owner that [ownerProducer]
 * gives (for an activity-scoped view model, the activity), with the fragment's creation extras
 * and scope; [kind] picks the view model: 9 the cut-out home's state, 10 the Home screen's.
 */
class ViewModelInitializer(
    private val kind: Int,
    private val fragment: Fragment,
    private val ownerProducer: () -> Any?,
) : () -> Any? {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): Any? {
        val viewModelStore = (ownerProducer() as ViewModelStoreOwner).viewModelStore
        val type = when (kind) {
            9 -> HomeTemplateViewModel::class
            else -> app.home.HomeViewModel::class
        }
        return resolveViewModel(
            type,
            viewModelStore,
            extras = fragment.defaultViewModelCreationExtras,
            scope = fragment.getKoinScope()
        )
    }
}
