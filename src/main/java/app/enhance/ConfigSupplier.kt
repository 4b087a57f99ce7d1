/*
 * Supplies parsed remote configuration objects through one zero-argument function type, where the
 * index field picks which config to build on each call. Each shared instance in the companion
 * fixes one index, so every invocation re-reads and re-parses the stored string instead of caching
 * it. The services and premium plan lists are decoded with AppConfig.gson and a list type token.
 * The other configs go through TextUtils2.getConfig and, except the subscription config, fall back
 * to a freshly constructed default when that returns null.
 */
package app.enhance

import android.support.v4.media.session.b_2
import app.services.isServiceAvailable
import app.ui.util.ServiceItems
import app.util.TextUtils2
import com.bumptech.glide.c_2
import kotlin.jvm.internal.Lambda
import ixvelio.app.remove.data.ServiceConfig
import ixvelio.app.remove.data.SubscriptionConfig
import ixvelio.app.remove.norvitra.data.NorviTraEditorConfig
import ixvelio.app.remove.norvitra.data.NorviTraHomeConfig
import ixvelio.app.remove.norvitra.data.NorviTraPreviewConfig
import ixvelio.app.remove.melvovan.data.MelvoVanEditorConfig
import ixvelio.app.remove.melvovan.data.MelvoVanHomeConfig

/**
 * arity is passed straight to Lambda, and every companion instance uses 0, which matches
 * Function0.
 */
class ConfigSupplier(
    arity: Int,
    val index: Int
) : Lambda<Any?>(arity), Function0<Any?> {


    /**
     * Picks a branch by index alone: indices 0 to 6 each map to one key, and any other index,
     * including 7, reads the subscription config.
     */
    override operator fun invoke(): Any? {
        return when (index) {
            // Any parsing error or an empty result falls back to the default services
            0 -> {
                try {
                    val servicesList = RemoteConfigManager.gson.fromJson<List<ServiceConfig>>(
                        c_2.u().getString("SERVICES_CONFIG_V2"),
                        ServiceListTypeToken().type
                    )

                    // Disabled entries are dropped before conversion, and converted items that
                    // isServiceAvailable rejects are dropped after it. A list whose entries all
                    // fail either test ends up empty and is rejected below. A null parse result
                    // fails at the first filter call and also lands in the catch.
                    servicesList
                        .filter {
                            it.isEnabled
                        }
                        .map {
                            ServiceItems.toServiceItem(it)
                        }
                        .filter {
                            isServiceAvailable(it.type)
                        }
                        .also {
                            // Throwing here, rather than returning the empty list, sends this case
                            // to the same b_2.p() result as a parse failure.
                            if (it.isEmpty()) throw IllegalStateException("Services must not empty!")
                        }
                } catch (e: Exception) {
                    b_2.p()
                }
            }

            1 -> TextUtils2.getConfig(
                NorviTraEditorConfig::class.java,
                "KEY_PASSPORT_MAKER_EDITOR_CONFIG"
            ) ?: NorviTraEditorConfig()

            2 -> TextUtils2.getConfig(
                NorviTraHomeConfig::class.java,
                "KEY_PASSPORT_MAKER_HOME_CONFIG"
            ) ?: NorviTraHomeConfig()

            3 -> TextUtils2.getConfig(
                NorviTraPreviewConfig::class.java,
                "KEY_PASSPORT_MAKER_PREVIEW_CONFIG"
            ) ?: NorviTraPreviewConfig()

            // The parsed list is returned without filtering, and any exception yields an empty
            // list rather than a fallback source.
            4 -> {
                try {
                    RemoteConfigManager.gson.fromJson<List<*>>(
                        c_2.u().getString("PREMIUM_PLANS"),
                        PremiumPlanListType().type
                    )
                } catch (e: Exception) {
                    emptyList<Any>()
                }
            }

            5 -> TextUtils2.getConfig(
                MelvoVanEditorConfig::class.java,
                "KEY_SNAP_BG_EDITOR_CONFIG"
            ) ?: MelvoVanEditorConfig()

            6 -> TextUtils2.getConfig(
                MelvoVanHomeConfig::class.java,
                "SNAP_BG_HOME_CONFIG"
            ) ?: MelvoVanHomeConfig()

            else -> {
                // This is the only branch without a default, so callers get null whenever
                // getConfig returns null for SUBSCRIPTION_CONFIG.
                TextUtils2.getConfig(
                    SubscriptionConfig::class.java,
                    "SUBSCRIPTION_CONFIG"
                )
            }
        }
    }

    /**
     * Holds one shared instance per index, all with arity 0, and each property name matches the
     * branch that its index reaches in invoke.
     */
    companion object {
        @JvmField
        val servicesConfig: ConfigSupplier = ConfigSupplier(0, 0)
        @JvmField
        val norviTraEditorConfig: ConfigSupplier = ConfigSupplier(0, 1)
        @JvmField
        val norviTraHomeConfig: ConfigSupplier = ConfigSupplier(0, 2)
        @JvmField
        val norviTraPreviewConfig: ConfigSupplier = ConfigSupplier(0, 3)
        @JvmField
        val premiumPlans: ConfigSupplier = ConfigSupplier(0, 4)
        @JvmField
        val melvoVanEditorConfig: ConfigSupplier = ConfigSupplier(0, 5)
        @JvmField
        val melvoVanHomeConfig: ConfigSupplier = ConfigSupplier(0, 6)
        /**
         * Index 7 has no case of its own and is served by the else branch.
         */
        @JvmField
        val subscriptionConfig: ConfigSupplier = ConfigSupplier(
            0,
            7
        )
    }
}
