/*
 * Creates the two Epoxy controllers of the collection menu and is passed to lazy as the
 * initializer. Every invoke builds a new controller. Kind 0 yields a
 * CollectionCategoryEpoxyController that is already filled with categories parsed from remote
 * config JSON, with a bundled list of sixteen categories as the fallback. Any other kind yields an
 * empty CollectionEpoxyController, which CollectionFragment fills later from documentLimit. The
 * two shared companion instances hold only their kind, so sharing them shares no controller state.
 */
package app.editor.collection

import app.enhance.ImageGraphicCategoryListType as CategoryListType
import app.enhance.RemoteConfigManager
import ixvelio.app.remove.melvovan.data.editor.ImageGraphicCategory
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.collection.CollectionCategoryEpoxyController
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.collection.CollectionEpoxyController
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.graphic.BaseListEpoxyController

/** Creates the category controller (kind 0) or the collection list controller (any other kind). */
class ControllerFactory(private val kind: Int) : () -> Any {

    override fun invoke(): Any = when (kind) {
        0 -> {
            val controller: BaseListEpoxyController<ImageGraphicCategory> = CollectionCategoryEpoxyController()
            val type = CategoryListType().type
            // Categories come from remote config; the bundled list is used when they are missing or empty
            val list: List<ImageGraphicCategory> = try {
                @Suppress("UNCHECKED_CAST")
                val parsed = RemoteConfigManager.parser.fromJson(
                    com.bumptech.glide.c_2.u().getString("KEY_SNAP_BG_EDITOR_COLLECTION_CATEGORY"),
                    type
                ) as List<ImageGraphicCategory>
                // An empty list is turned into an exception so it takes the same fallback path as
                // a parse failure. A null result from fromJson also fails the cast and falls back.
                if (parsed.isEmpty()) {
                    throw IllegalStateException("Empty Template")
                }
                parsed
            } catch (e: Exception) {
                // The categories are handed to setItems in the order written here.
                listOf(
                    ImageGraphicCategory(
                        "black-white",
                        "backgrounds/black-white/alder-works-nDd3dIkkOLo-unsplash.jpg", "Black & white",
                        5023, 3349
                    ),
                    ImageGraphicCategory(
                        "colorful",
                        "backgrounds/colorful/pexels-alex-rowan-1704120.jpg", "Colorful", 1724, 1417
                    ),
                    ImageGraphicCategory(
                        "gradient",
                        "backgrounds/gradient/RB%20Gradient%20Background%20004.jpg", "Gradient", 3840, 2160
                    ),
                    ImageGraphicCategory(
                        "landscape",
                        "backgrounds/landscape/sam-ridley-MxGPHq_UHaA-unsplash.jpg", "Landscape", 5669, 3189
                    ),
                    ImageGraphicCategory(
                        "light", "backgrounds/light/pexels-quill-251603.jpg",
                        "Light", 5184, 3456
                    ),
                    ImageGraphicCategory(
                        "nature",
                        "backgrounds/nature/kiro-7d7OR-RvufU-unsplash-min.jpg", "Nature", 3200, 4000
                    ),
                    ImageGraphicCategory(
                        "pastel", "backgrounds/pastel/ada-lin-_C5zsV_p-YI-unsplash.jpg",
                        "Pastel", 3648, 4560
                    ),
                    ImageGraphicCategory(
                        "podium-3d",
                        "backgrounds/podium-3d/bora-tan--G0xN0EOCHA-unsplash.jpg", "Podium 3D", 3000, 2250
                    ),
                    ImageGraphicCategory(
                        "seasons",
                        "backgrounds/seasons/nina-holt-gKkiUhz8UvY-unsplash.jpg", "Seasons", 2126, 1417
                    ),
                    ImageGraphicCategory(
                        "shadow",
                        "backgrounds/shadow/owen-marsh-zB1JO_sWlOE-unsplash.jpg", "Shadow", 2126, 1417
                    ),
                    ImageGraphicCategory(
                        "sky", "backgrounds/sky/fern-zndRuT8ztME-unsplash.jpg", "Sky",
                        2126, 1417
                    ),
                    ImageGraphicCategory(
                        "street-wall",
                        "backgrounds/street-wall/leo-grant-4e3MNCrkxxg-unsplash.jpg", "Street & Wall", 2268,
                        1512
                    ),
                    ImageGraphicCategory(
                        "studio",
                        "backgrounds/studio/ivy-cole-BlIhVfXbi9s-unsplash.jpg", "Studio", 6016, 4016
                    ),
                    ImageGraphicCategory(
                        "texture-pattern",
                        "backgrounds/texture-pattern/max-weller-8uZPynIu-rQ-unsplash.jpg",
                        "Texture & pattern", 4000, 6000
                    ),
                    ImageGraphicCategory(
                        "wood",
                        "backgrounds/wood/ivan-rook-q2Fyzn-KJOQ-unsplash.jpg", "Wood", 2126, 1417
                    ),
                    ImageGraphicCategory(
                        "workspace",
                        "backgrounds/workspace/pexels-milo-317377-min.jpg", "Workspace", 2268, 1501
                    ),
                )
            }
            // Items are set before the controller is returned, so the category list is already
            // filled on the first lazy access.
            controller.setItems(list)
            controller
        }
        else -> CollectionEpoxyController()
    }

    /**
     * Both instances are reused by every CollectionFragment. This is harmless because invoke
     * creates a fresh controller each time.
     */
    companion object {
        @JvmField
        val CATEGORY_FACTORY = ControllerFactory(0)

        @JvmField
        val COLLECTION_FACTORY = ControllerFactory(1)
    }
}
