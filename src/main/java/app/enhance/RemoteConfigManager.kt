/*
 * Reads the app's settings from Firebase Remote Config. JSON-valued keys are parsed with Gson into
 * their config classes; a missing or unparseable value gives the class defaults, which keep
 * features off and limits in place. The services, premium plans and passport maker configs are
 * built once per process through the ConfigSupplier lambdas.
 */
package app.enhance

import android.util.Log
import com.bumptech.glide.c_2
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.google.gson.JsonParseException
import ixvelio.app.remove.data.DailyLimitUsageConfig
import ixvelio.app.remove.data.EditorConfig
import ixvelio.app.remove.data.EnhanceImageConfig
import ixvelio.app.remove.data.GaltaVikConfig
import ixvelio.app.remove.data.GeneralConfig
import ixvelio.app.remove.data.LimitedDealConfig
import ixvelio.app.remove.data.OnDeviceConfig
import ixvelio.app.remove.data.OnboardingPlanConfig
import ixvelio.app.remove.data.PremiumPlan
import ixvelio.app.remove.data.ProfilePhotoConfig
import ixvelio.app.remove.data.RemoveBgConfig
import ixvelio.app.remove.data.RemoveObjectConfig
import ixvelio.app.remove.data.RestorationConfig
import ixvelio.app.remove.data.SkyWizardConfig
import ixvelio.app.remove.data.VersionConfig
import ixvelio.app.remove.data.VideoEnhancerConfig
import ixvelio.app.remove.melvovan.data.MelvoVanHomeConfig
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.norvitra.data.NorviTraEditorConfig
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.tasks.await
import kt.EditorService
import java.util.concurrent.ConcurrentHashMap

object RemoteConfigManager {

    private const val TAG = "RemoteConfigManager"

    private const val KEY_ADMOB_ENABLED = "IS_ADMOB_ENABLED"
    private const val KEY_GENERAL_CONFIG = "GENERAL_CONFIG"
    private const val KEY_VERSION_CONFIG = "VERSION_CONFIG"
    private const val KEY_REMOVE_OBJECT_CONFIG = "REMOVE_OBJECT_CONFIG"
    private const val KEY_ENHANCE_IMAGE_CONFIG = "ENHANCE_IMAGE_CONFIG"
    private const val KEY_RESTORATION_CONFIG = "RESTORATION_CONFIG"
    private const val KEY_REMOVE_BG_CONFIG = "REMOVE_BG_CONFIG"
    private const val KEY_SKY_WIZARD_CONFIG = "SKY_WIZARD_CONFIG"
    private const val KEY_AI_SKIN_CONFIG = "AI_SKIN_CONFIG"
    private const val KEY_VIDEO_ENHANCER_CONFIG = "VIDEO_ENHANCER_CONFIG"
    private const val KEY_LIMITED_DEAL_CONFIG = "LIMITED_DEAL_CONFIG"
    private const val KEY_ONBOARDING_PLAN_CONFIG = "ONBOARDING_PLAN_CONFIG"
    private const val KEY_DAILY_LIMIT_USAGE_CONFIG = "DAILY_LIMIT_USAGE_CONFIG"
    private const val KEY_LOCAL_EDITOR = "LOCAL_EDITOR"
    private const val KEY_PROFILE_PHOTO_CONFIG = "PROFILE_PHOTO_CONFIG"
    private const val KEY_ON_DEVICE_CONFIG = "ON_DEVICE_CONFIG"
    private const val KEY_WHITE_TEMPLATES = "KEY_SNAP_BG_WHITE_TEMPLATES"

    /** Used when REMOVE_OBJECT_CONFIG sets no standard dimension, the same as the export fallback. */
    const val DEFAULT_STANDARD_DIMENSION = 1920

    /** Used when REMOVE_OBJECT_CONFIG sets no max dimension. */
    const val DEFAULT_MAX_DIMENSION = 1024

    /** Parses every JSON-valued key. */
    @JvmField
    val gson: Gson = Gson()

    /** The same Gson instance, for callers that parse remote lists with their own type tokens. */
    @JvmField
    val parser: Gson = gson

    /** Parsed values per key, kept with the JSON they came from so a new activation re-parses. */
    private val parsedConfigs = ConcurrentHashMap<String, ParsedConfig>()

    private class ParsedConfig(val json: String, val value: Any?)

    private val servicesConfig: Lazy<Any?> = lazy(ConfigSupplier.servicesConfig)

    private val premiumPlans: Lazy<Any?> = lazy(ConfigSupplier.premiumPlans)

    private val melvoVanHomeConfigLazy: Lazy<Any?> = lazy(ConfigSupplier.melvoVanHomeConfig)

    /** The passport maker home config; its value is a NorviTraHomeConfig. */
    @JvmStatic
    val norviTraHomeConfig: Lazy<Any?> = lazy(ConfigSupplier.norviTraHomeConfig)

    /** The passport maker preview config; its value is a NorviTraPreviewConfig. */
    @JvmStatic
    val pendingLazy: Lazy<Any?> = lazy(ConfigSupplier.norviTraPreviewConfig)

    /** The passport maker editor config. */
    @JvmStatic
    val tertiaryConfigLazy: Lazy<NorviTraEditorConfig> = lazy {
        ConfigSupplier.norviTraEditorConfig() as NorviTraEditorConfig
    }

    /**
     * Fetches the latest values and activates them. A failed fetch is logged and the last
     * activated values stay in use.
     */
    suspend fun setup() {
        try {
            remoteConfig().fetchAndActivate().await()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w(TAG, "Remote config fetch failed, keeping the last activated values", e)
        }
    }

    /** Whether AdMob ads may load at all; false when the key is missing. */
    @JvmStatic
    fun isAdmobEnabled(): Boolean = try {
        remoteConfig().getBoolean(KEY_ADMOB_ENABLED)
    } catch (e: IllegalStateException) {
        // Firebase is not initialised, so no ads.
        false
    }

    /** The enabled services from SERVICES_CONFIG_V2, or the built-in services when it is unusable. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun getTemplateList(): List<EditorService> = servicesConfig.value as List<EditorService>

    /** The editor tools, the same list as [getTemplateList]. */
    @JvmStatic
    fun tools(): List<EditorService> = getTemplateList()

    /** The premium plans from PREMIUM_PLANS in their configured order; null when the key is empty. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun getSecondaryTemplateList(): List<PremiumPlan>? = premiumPlans.value as List<PremiumPlan>?

    /** The white background templates offered as resize sizes; empty when none are configured. */
    @JvmStatic
    fun loadWhiteTemplates(): List<Template> {
        val json = readString(KEY_WHITE_TEMPLATES) ?: return emptyList()
        return try {
            gson.fromJson<List<Template>>(json, TemplateListType().type) ?: emptyList()
        } catch (e: JsonParseException) {
            Log.w(TAG, "Cannot parse $KEY_WHITE_TEMPLATES", e)
            emptyList()
        }
    }

    /** The snap background home config; read once per process. */
    @JvmStatic
    val melvoVanHomeConfig: MelvoVanHomeConfig
        get() = melvoVanHomeConfigLazy.value as MelvoVanHomeConfig

    @JvmStatic
    fun getEnhanceImageConfig(): EnhanceImageConfig =
        readConfig(KEY_ENHANCE_IMAGE_CONFIG, EnhanceImageConfig::class.java) ?: EnhanceImageConfig.defaultConfig

    /** The enhance image config, the same as [getEnhanceImageConfig]. */
    @JvmStatic
    fun getConfig(): EnhanceImageConfig = getEnhanceImageConfig()

    @JvmStatic
    fun getRemoveObjectConfig(): RemoveObjectConfig =
        readConfig(KEY_REMOVE_OBJECT_CONFIG, RemoveObjectConfig::class.java) ?: RemoveObjectConfig()

    /** Longest side of the image uploaded by the remove-object, remove-wire and remove-text services. */
    @JvmStatic
    fun getStandardDimension2(): Int =
        getRemoveObjectConfig().standardDimension?.takeIf { it > 0 } ?: DEFAULT_STANDARD_DIMENSION

    /** Longest side of the bitmap shown while objects are picked for removal. */
    @JvmStatic
    fun getMaxDimension(): Int =
        getRemoveObjectConfig().maxDimension?.takeIf { it > 0 } ?: DEFAULT_MAX_DIMENSION

    @JvmStatic
    fun getRestorationConfig(): RestorationConfig =
        readConfig(KEY_RESTORATION_CONFIG, RestorationConfig::class.java) ?: RestorationConfig()

    @JvmStatic
    fun getRemoveBgConfig(): RemoveBgConfig =
        readConfig(KEY_REMOVE_BG_CONFIG, RemoveBgConfig::class.java) ?: RemoveBgConfig()

    @JvmStatic
    fun getSkyWizardConfig(): SkyWizardConfig =
        readConfig(KEY_SKY_WIZARD_CONFIG, SkyWizardConfig::class.java) ?: SkyWizardConfig()

    /** The AI skin service config. */
    @JvmStatic
    fun getGaltaVikConfig(): GaltaVikConfig =
        readConfig(KEY_AI_SKIN_CONFIG, GaltaVikConfig::class.java) ?: GaltaVikConfig()

    @JvmStatic
    fun getVideoEnhancerConfig(): VideoEnhancerConfig =
        readConfig(KEY_VIDEO_ENHANCER_CONFIG, VideoEnhancerConfig::class.java) ?: VideoEnhancerConfig()

    @JvmStatic
    @get:JvmName("videoEnhancerConfig")
    val videoEnhancerConfig: VideoEnhancerConfig
        get() = getVideoEnhancerConfig()

    /** The limited deal; with no value the deal is off. */
    @JvmStatic
    fun getLimitedDealConfig(): LimitedDealConfig =
        readConfig(KEY_LIMITED_DEAL_CONFIG, LimitedDealConfig::class.java) ?: LimitedDealConfig()

    @JvmStatic
    @get:JvmName("limitedDealConfig")
    val limitedDealConfig: LimitedDealConfig
        get() = getLimitedDealConfig()

    /** The update prompt; null when no update is configured for this version. */
    @JvmStatic
    fun getVersionConfig(): VersionConfig? = readConfig(KEY_VERSION_CONFIG, VersionConfig::class.java)

    @JvmStatic
    fun getFetchConfig(): GeneralConfig =
        readConfig(KEY_GENERAL_CONFIG, GeneralConfig::class.java) ?: GeneralConfig()

    /** The general config, the same as [getFetchConfig]. */
    @JvmStatic
    fun fetchConfig(): GeneralConfig = getFetchConfig()

    @JvmStatic
    fun getDailyLimitUsageConfig(): DailyLimitUsageConfig =
        readConfig(KEY_DAILY_LIMIT_USAGE_CONFIG, DailyLimitUsageConfig::class.java) ?: DailyLimitUsageConfig()

    /** The daily limit config, the same as [getDailyLimitUsageConfig]. */
    @JvmStatic
    fun dailyLimit(): DailyLimitUsageConfig = getDailyLimitUsageConfig()

    /** The free-trial toggle settings; null when the key is missing. */
    @JvmStatic
    fun getOnboardingPlanConfig(): OnboardingPlanConfig? =
        readConfig(KEY_ONBOARDING_PLAN_CONFIG, OnboardingPlanConfig::class.java)

    @JvmStatic
    fun getEditorConfig(): EditorConfig =
        readConfig(KEY_LOCAL_EDITOR, EditorConfig::class.java) ?: EditorConfig.Default

    @JvmStatic
    val profilePhotoConfig: ProfilePhotoConfig
        get() = readConfig(KEY_PROFILE_PHOTO_CONFIG, ProfilePhotoConfig::class.java) ?: ProfilePhotoConfig()

    /** The on-device model switches. */
    @JvmStatic
    val oneDeviceConfig: OnDeviceConfig
        get() = readConfig(KEY_ON_DEVICE_CONFIG, OnDeviceConfig::class.java) ?: OnDeviceConfig()

    /** The on-device model switches, the same as [oneDeviceConfig]. */
    @JvmStatic
    fun config(): OnDeviceConfig = oneDeviceConfig

    private fun remoteConfig(): FirebaseRemoteConfig = c_2.u()

    /** The activated string for [key], or null when it is empty or Firebase is not initialised. */
    private fun readString(key: String): String? = try {
        remoteConfig().getString(key).takeIf { it.isNotBlank() }
    } catch (e: IllegalStateException) {
        null
    }

    /**
     * Parses the JSON under [key] into [type]. Gives null when the key is empty or the JSON does
     * not parse; a parse is reused until the activated JSON changes.
     */
    private fun <T> readConfig(key: String, type: Class<T>): T? {
        val json = readString(key) ?: return null
        val cached = parsedConfigs[key]
        if (cached != null && cached.json == json) {
            return type.cast(cached.value)
        }
        val value = try {
            gson.fromJson(json, type)
        } catch (e: JsonParseException) {
            Log.w(TAG, "Cannot parse $key", e)
            null
        }
        parsedConfigs[key] = ParsedConfig(json, value)
        return value
    }
}
