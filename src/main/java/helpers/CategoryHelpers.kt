package helpers

import ixvelio.app.remove.melvovan.data.MelvoVanHomeTemplateCategory

/** The section of the categories whose templates are whole backgrounds. */
private const val SECTION_BACKGROUND = "template_background"

/** True for a category of background templates, which shows them in a staggered grid. */
val MelvoVanHomeTemplateCategory.isBackgroundCategory: Boolean
    get() = section == SECTION_BACKGROUND
