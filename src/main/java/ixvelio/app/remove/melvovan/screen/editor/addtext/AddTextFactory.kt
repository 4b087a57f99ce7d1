/*
 * A no-argument function object whose variant picks what each invoke builds: variant 0 a new
 * AddTextAllStyleController, 1 a new AddTextController, and any other value the list of preset
 * TextItem styles. The companion holds one shared instance per variant, so callers can take those
 * instead of constructing their own. The presets are of the same type the click handler's style
 * branches cast their argument to, and their ids are the values it logs as style ids.
 */
package ixvelio.app.remove.melvovan.screen.editor.addtext

import android.graphics.Color

import kotlin.jvm.internal.Lambda

import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.screen.editor.common.TextItem

/**
 * Arity is handed to Lambda; every shared instance passes 0, matching invoke, which takes no
 * arguments.
 */
class AddTextFactory(arity: Int, @JvmField val variant: Int) : Lambda<Any?>(arity), () -> Any? {
    companion object {
        /**
         * Variant 0: each invoke returns a fresh AddTextAllStyleController.
         */
        @JvmField
        val allStyleController = AddTextFactory(0, 0)

        /**
         * Variant 1: each invoke returns a fresh AddTextController.
         */
        @JvmField
        val addTextController = AddTextFactory(0, 1)

        /**
         * Variant 2 reaches the else branch, as would any value other than 0 or 1.
         */
        @JvmField
        val styleList = AddTextFactory(0, 2)
    }

    /**
     * Nothing is cached, so two invokes on the same instance return two distinct objects, and a
     * controller or list taken from one call is never shared with the next.
     */
    override fun invoke(): Any? {
        // The list has sixteen entries in a fixed order, kept by listOf, each with a distinct id;
        // the ids are also the values the click handler logs, so renaming one changes what
        // analytics records. Sizes run from 10f for "copwriter" to 28f for "foldit_variablefont".
        // Only "all_caps" sets allCaps to true. The "mansalva" label holds a line break, so it
        // shows as two lines wherever it is drawn as given. Each font is an R.font resource, so
        // removing one of those font files breaks the build rather than failing at run time.
        return when (variant) {
            0 -> AddTextAllStyleController()
            1 -> AddTextController()
            else -> {
                // A new list is built on every call, so changes to one result do not reach
                // another. -16777216 is 0xFF000000 as a signed Int: opaque black, the same value
                // as Color.BLACK. Color.parseColor with a six-digit hex sets full alpha, so
                // "#4014EF" becomes 0xFF4014EF. A malformed colour string would throw
                // IllegalArgumentException each time the list is built. The "base" entry passes no text
                // style, so it takes TextItem's default.
                listOf(
                    TextItem(
                        id = "base",
                        label = "Base",
                        textSize = 20f,
                        textColor = -16777216,
                        font = R.font.inter_medium,
                        backgroundColor = Color.WHITE
                    ),
                    TextItem(
                        id = "headline",
                        label = "Headline",
                        textSize = 20f,
                        textColor = Color.parseColor("#4014EF"),
                        font = R.font.oswald_medium,
                        textStyle = 1,
                        backgroundColor = Color.WHITE
                    ),
                    TextItem(
                        id = "all_caps",
                        label = "ALL CAPS",
                        textSize = 14f,
                        textColor = -16777216,
                        font = R.font.plusjakartasans_semi_bold,
                        textStyle = 1,
                        backgroundColor = Color.parseColor("#EEEEEE"),
                        allCaps = true
                    ),
                    TextItem(
                        id = "sleek",
                        label = "Sleek",
                        textSize = 22f,
                        textColor = Color.WHITE,
                        font = R.font.plusjakartasans_semi_bold,
                        textStyle = 1,
                        backgroundColor = Color.parseColor("#6DAE43")
                    ),
                    TextItem(
                        id = "line",
                        label = "Line",
                        textSize = 20f,
                        textColor = Color.parseColor("#8204FF"),
                        font = R.font.bungeeoutline_regular,
                        textStyle = 0,
                        backgroundColor = Color.parseColor("#FEE4FF")
                    ),
                    TextItem(
                        id = "bungee_shade",
                        label = "3D",
                        textSize = 24f,
                        textColor = Color.parseColor("#46FFD3"),
                        font = R.font.bungeeshade_regular,
                        textStyle = 0,
                        backgroundColor = Color.BLACK
                    ),
                    TextItem(
                        id = "cherry_bomb",
                        label = "Bubbies",
                        textSize = 18f,
                        textColor = Color.WHITE,
                        font = R.font.cherrybombone_regular,
                        textStyle = 0,
                        backgroundColor = Color.parseColor("#FF59BD")
                    ),
                    TextItem(
                        id = "iceiel_albra",
                        label = "Fashion",
                        textSize = 18f,
                        textColor = Color.WHITE,
                        font = R.font.icielalbra_lightitalic,
                        textStyle = 0,
                        backgroundColor = Color.parseColor("#96533E")
                    ),
                    TextItem(
                        id = "foldit_variablefont",
                        label = "Sharpen",
                        textSize = 28f,
                        textColor = Color.parseColor("#0047FF"),
                        font = R.font.foldit_variablefont_wght,
                        textStyle = 0,
                        backgroundColor = Color.parseColor("#E1EDFF")
                    ),
                    TextItem(
                        id = "copwriter",
                        label = "copywriter",
                        textSize = 10f,
                        textColor = -16777216,
                        font = R.font.robotomono_regular,
                        textStyle = 1,
                        backgroundColor = Color.WHITE
                    ),
                    TextItem(
                        id = "greate_vibe",
                        label = "Gentles",
                        textSize = 22f,
                        textColor = Color.parseColor("#FD5674"),
                        font = R.font.greatvibes_regular,
                        textStyle = 0,
                        backgroundColor = Color.parseColor("#FFF1ED")
                    ),
                    TextItem(
                        id = "electrolize",
                        label = "Futuristic",
                        textSize = 16f,
                        textColor = -16777216,
                        font = R.font.electrolize_regular,
                        textStyle = 0,
                        backgroundColor = Color.parseColor("#FFF736")
                    ),
                    TextItem(
                        id = "neon",
                        label = "Neon",
                        textSize = 22f,
                        textColor = Color.parseColor("#9CFF6D"),
                        font = R.font.neonderthaw_regular,
                        textStyle = 0,
                        backgroundColor = Color.parseColor("#052C0E")
                    ),
                    TextItem(
                        id = "mansalva",
                        label = "Hand\nwriting",
                        textSize = 16f,
                        textColor = -16777216,
                        font = R.font.mansalva_regular,
                        textStyle = 0,
                        backgroundColor = Color.parseColor("#FEFBE8")
                    ),
                    TextItem(
                        id = "graviti",
                        label = "Graffiti",
                        textSize = 20f,
                        textColor = Color.parseColor("#FF4003"),
                        font = R.font.sedgwickave_regular,
                        textStyle = 0,
                        backgroundColor = Color.WHITE
                    ),
                    TextItem(
                        id = "robot",
                        label = "Robot",
                        textSize = 22f,
                        textColor = Color.WHITE,
                        font = R.font.vt323_regular,
                        textStyle = 0,
                        backgroundColor = Color.parseColor("#8370FA")
                    )
                )
            }
        }
    }
}
