package config

import app.tasks.BooleanUtils

/**
 * Which save path the passport editor takes: premium users save at once, without the save options
 * (watch an ad, or unlock) that free users are offered after a preview export.
 */
object FeatureFlags {

    /** True when the user's stored premium flag is set. */
    @JvmStatic
    fun isEnabled(): Boolean = BooleanUtils.isPremium()
}
