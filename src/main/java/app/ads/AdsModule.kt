/*
 * Registers the ad classes in a Koin module, each built by the KoinDefinitions instance passed to
 * it. ImagePickerHandler and AdHandler are factories, so each lookup gets a new instance, while
 * AdsManager and AppOpenAdManager are singles shared by every lookup.
 */
package app.ads

import ads.AdHandler
import ads.AdsManager
import ads.AppOpenAdManager
import ads.ImagePickerHandler
import org.koin.core.definition.Definition
import org.koin.core.module.Module

class AdsModule(val kind: Int) : (Module) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Module) {
        // Each unchecked cast matches what that kind builds; TRACKER_FACTORY has kind 0 and
        // returns an ImagePickerHandler.
        p1.factory(definition = KoinDefinitions.TRACKER_FACTORY as Definition<ImagePickerHandler>)
        p1.factory(definition = KoinDefinitions.HANDLER_FACTORY as Definition<AdHandler>)
        p1.single(definition = KoinDefinitions.CONSENT_SINGLE as Definition<AdsManager>)
        p1.single(definition = KoinDefinitions.PREFERENCES_SINGLE as Definition<AppOpenAdManager>)
    }

    companion object {
        val DEFAULT = AdsModule(1)
    }
}
