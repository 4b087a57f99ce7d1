/*
 * Maps a service key to the raw resources of that service's three sample photos; any key not
 * listed gets an empty list. The lists are fixed in code, and a new one is built on each call.
 */
package app.remove.util

import ixvelio.app.remove.R

/**
 * The sample photos each service offers before the user has saved a few images of their own;
 * brought in from the SharedUtils holder, which stays out of the build.
 */
object DemoImages {

    /**
     * JvmStatic lets Java callers call this on DemoImages directly, without going through
     * INSTANCE.
     */
    @JvmStatic
    fun getDemoImageIds(service: String): List<Int> {
        // Matching is exact and case-sensitive, so "Anime" falls to the empty list. "templates"
        // reuses the remove_background demos, so both services show the same three photos. Every
        // listed key yields exactly three ids.
        return when (service) {
            "remove_object" -> listOf(R.raw.ixvelio_demo_1, R.raw.ixvelio_demo_2, R.raw.ixvelio_demo_3)
            "enhance_image" -> listOf(
                R.raw.ixvelio_enhance_demo_1,
                R.raw.ixvelio_enhance_demo_2,
                R.raw.ixvelio_enhance_demo_3
            )
            "remove_background" -> listOf(
                R.raw.remove_bg_demo_1,
                R.raw.remove_bg_demo_2,
                R.raw.remove_bg_demo_3
            )
            "sky_wizard" -> listOf(R.raw.sky_demo_1, R.raw.sky_demo_2, R.raw.sky_demo_3)
            "passport_maker" -> listOf(
                R.raw.passport_id_demo_1,
                R.raw.passport_id_demo_2,
                R.raw.passport_id_demo_3
            )
            "restoration" -> listOf(R.raw.restore_demo_1, R.raw.restore_demo_2, R.raw.restore_demo_3)
            "restyle" -> listOf(R.raw.restyle_demo_1, R.raw.restyle_demo_2, R.raw.restyle_demo_3)
            "hair_ai" -> listOf(R.raw.ai_hair_demo_1, R.raw.ai_hair_demo_2, R.raw.ai_hair_demo_3)
            "ai_skin" -> listOf(R.raw.ai_skin_demo_1, R.raw.ai_skin_demo_2, R.raw.ai_skin_demo_3)
            "anime" -> listOf(R.raw.anime_demo_1, R.raw.anime_demo_2, R.raw.anime_demo_3)
            "templates" -> listOf(R.raw.remove_bg_demo_1, R.raw.remove_bg_demo_2, R.raw.remove_bg_demo_3)
            "remove_text" -> listOf(
                R.raw.remove_text_demo_1,
                R.raw.remove_text_demo_2,
                R.raw.remove_text_demo_3
            )
            "remove_wire" -> listOf(
                R.raw.remove_wire_demo_1,
                R.raw.remove_wire_demo_2,
                R.raw.remove_wire_demo_3
            )
            else -> emptyList()
        }
    }
}
