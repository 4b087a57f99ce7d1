/*
 * Serves as a Koin definition whose kind decides what it builds from the scope: kind 0 an
 * ImagePickerHandler, 1 an AdHandler, 2 an AdsManager and any other value an AppOpenAdManager,
 * each given the Android context. Kinds 1 to 3 fetch a ConsentManager from the scope. Kind 2 also
 * fetches the objects that the other kinds build, so those must be resolvable before an AdsManager
 * is.
 */
package app.ads

import ads.AdHandler
import ads.AdsManager
import ads.AppOpenAdManager
import ads.ImagePickerHandler
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class KoinDefinitions(val kind: Int) : (Scope, ParametersHolder) -> Any {
    override fun invoke(p1: Scope, p2: ParametersHolder): Any {
        return when(kind){
            0 -> ImagePickerHandler(p1.androidContext())
            1 -> AdHandler(p1.androidContext(), p1.get<ConsentManager>())
            2 -> AdsManager(p1.androidContext(),p1.get<ConsentManager>(),p1.get<ImagePickerHandler>(),p1.get<AppOpenAdManager>(),p1.get<AdHandler>())
            else -> AppOpenAdManager(p1.androidContext(), p1.get<ConsentManager>())
        }
    }

    companion object {
        /**
         * Each constant's kind fixes the type it builds; CONSENT_SINGLE, for example, builds an
         * AdsManager.
         */
        val TRACKER_FACTORY = KoinDefinitions(0)
        val HANDLER_FACTORY = KoinDefinitions(1)
        val CONSENT_SINGLE = KoinDefinitions(2)
        val PREFERENCES_SINGLE = KoinDefinitions(3)

    }
}
