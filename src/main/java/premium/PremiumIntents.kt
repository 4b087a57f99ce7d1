package premium

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import ixvelio.app.remove.screen.picker.data.AssetPickerConfig
import ixvelio.app.remove.screen.picker.ui.AssetPickerActivity
import ixvelio.app.remove.screen.premium.PremiumPlanActivity

/**
 * Builds the intents that open the premium plan screen. The screen reads three extras: "source"
 * (the entry point, logged with PREMIUM_PLAN_LAUNCH), "screen_mode" (the ordinal of a
 * [PremiumScreenMode]) and "should_open_home_screen_after_close" (whether back presses are
 * swallowed so the user cannot leave without choosing).
 *
 * Instances only carry the id of the binder that produced them; the view binders return one as
 * their result.
 */
class PremiumIntents(val id: Int) {

    companion object {
        /** Bit of a defaults mask saying the screen mode was left out. */
        private const val DEFAULT_MODE = 1 shl 2

        /**
         * The intent for the premium plan screen opened from [source]. A null [mode] opens the
         * normal screen.
         */
        @JvmStatic
        @JvmOverloads
        fun createIntent(
            context: Context,
            source: String,
            mode: PremiumScreenMode? = null,
            shouldOpenHomeScreenAfterClose: Boolean = false,
        ): Intent = Intent(context, PremiumPlanActivity::class.java)
            .putExtra("source", source)
            .putExtra("screen_mode", (mode ?: PremiumScreenMode.NORMAL).ordinal)
            .putExtra("should_open_home_screen_after_close", shouldOpenHomeScreenAfterClose)

        /**
         * The same intent, for callers that pass the mask of left-out arguments: bit 2 set means
         * [mode] falls back to the normal screen. This form carries no open-home-after-close flag
         * (bit 3), so the screen can always be left with back.
         */
        @JvmStatic
        fun createIntent(
            context: Context,
            source: String,
            mode: PremiumScreenMode?,
            defaultsMask: Int,
        ): Intent = createIntent(
            context,
            source,
            if (defaultsMask and DEFAULT_MODE != 0) null else mode,
            shouldOpenHomeScreenAfterClose = false,
        )

        /** Same as [createIntent]. */
        @JvmStatic
        @JvmOverloads
        fun newIntent(context: Context, source: String, mode: PremiumScreenMode? = null): Intent =
            createIntent(context, source, mode)

        /** Same as the defaults-mask form of [createIntent]. */
        @JvmStatic
        fun newIntent(context: Context, source: String, mode: PremiumScreenMode?, defaultsMask: Int): Intent =
            createIntent(context, source, mode, defaultsMask)

        /** Same as [createIntent], opening the normal screen. */
        @JvmStatic
        fun create(context: Context, source: String): Intent = createIntent(context, source)

        /** Same as [createIntent], opening the normal screen. */
        @JvmStatic
        fun premiumIntent(context: Context, source: String): Intent = createIntent(context, source)

        /** Same as the defaults-mask form of [createIntent]. */
        @JvmStatic
        fun premiumPlanIntent(context: Context, source: String, mode: PremiumScreenMode?, defaultsMask: Int): Intent =
            createIntent(context, source, mode, defaultsMask)

        /**
         * The intent for the asset picker with [config], and the template to apply to the picked
         * asset (null when none), as AssetPickerActivity reads them from "config" and "template".
         */
        @JvmStatic
        fun assetPickerIntent(context: Context, config: AssetPickerConfig, template: Parcelable?): Intent =
            Intent(context, AssetPickerActivity::class.java)
                .putExtra("config", config)
                .putExtra("template", template)
    }
}
