package app.editor

import ads.AdsManager

class ViewModelLazyFactory(
    private val activity: BaseActivity,
    private val kind: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        // Kinds 0 and 1 return Unit.
        return when (kind) {
            0 -> {
                activity.showRatingDialogIfNeeded()
                Unit
            }
            1 -> Unit
            2 -> {
                xb.c_2.m(activity).a(null, null, AdsManager::class)
            }
            else -> {
                // Any kind other than 0 to 2 builds SubscriptionViewModel from this activity's store
                // and its default creation extras.
                val viewModelStore = activity.viewModelStore
                val extras = activity.defaultViewModelCreationExtras
                val scope = xb.c_2.m(activity)
                fj.m_2.t(SubscriptionViewModel::class, viewModelStore, extras, scope)
            }
        }
    }
}
