package ixvelio.app.remove.screen.editor.addtext

import androidx.annotation.FontRes
import ixvelio.app.remove.R

/**
 * One font the text editor offers. The id is the font's resource id, so it also loads the
 * typeface; name is what the font list shows.
 */
data class FontItem(
    @FontRes val id: Int,
    val name: String,
)

/** The fonts bundled under res/font and the one a new text starts with. */
object FontDefaults {
    @JvmField
    val DEFAULT_FONT_ID: Int = R.font.inter_regular

    @JvmStatic
    fun fonts(): List<FontItem> = listOf(
        FontItem(R.font.inter_regular, "Inter"),
        FontItem(R.font.inter_bold, "Inter Bold"),
        FontItem(R.font.plusjakartasans_semi_bold, "Plus Jakarta"),
        FontItem(R.font.oswald_medium, "Oswald"),
        FontItem(R.font.robotomono_regular, "Roboto Mono"),
        FontItem(R.font.electrolize_regular, "Electrolize"),
        FontItem(R.font.vt323_regular, "VT323"),
        FontItem(R.font.bungeeshade_regular, "Bungee Shade"),
        FontItem(R.font.bungeeoutline_regular, "Bungee Outline"),
        FontItem(R.font.cherrybombone_regular, "Cherry Bomb"),
        FontItem(R.font.foldit_variablefont_wght, "Foldit"),
        FontItem(R.font.greatvibes_regular, "Great Vibes"),
        FontItem(R.font.icielalbra_lightitalic, "Ciel Albra"),
        FontItem(R.font.mansalva_regular, "Mansalva"),
        FontItem(R.font.neonderthaw_regular, "Neonderthaw"),
        FontItem(R.font.sedgwickave_regular, "Sedgwick Ave"),
    )
}
