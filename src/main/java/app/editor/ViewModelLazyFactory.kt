/*
 * Lazily produces a value chosen by the kind given at construction. Kind 0 shows the rating dialog
 * if needed, kind 1 does nothing, and both return Unit. Kind 2 fetches AdsManager from the
 * activity's Koin scope, and any other kind resolves SubscriptionViewModel through Koin.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.editor

import ads.AdsManager
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel

class ViewModelLazyFactory(
    private val activity: BaseActivity,
    private val kind: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                activity.showRatingDialogIfNeeded()
                Unit
            }
            1 -> Unit
            2 -> {
                // Each call asks the Koin scope again; this class does not cache the result.
                activity.getKoinScope().get<AdsManager>()
            }
            else -> {
                // Any kind other than 0 to 2 builds SubscriptionViewModel from this activity's store
                // and its default creation extras.
                val viewModelStore = activity.viewModelStore
                val extras = activity.defaultViewModelCreationExtras
                val scope = activity.getKoinScope()
                resolveViewModel(SubscriptionViewModel::class, viewModelStore, null, extras, null, scope, null)
            }
        }
    }
}
