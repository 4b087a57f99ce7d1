package ixvelio.app.remove.network.model

/**
 * Makes and recognises the divider entries put between the categories of the filter list. A
 * divider is a [LUTItem] with no picture, whose id is [DIVIDER_PREFIX] followed by its category.
 */
object LUTItemFactory {

    const val DIVIDER_PREFIX: String = "divider_"

    /** A divider closing [category]'s group of filters. */
    @JvmStatic
    fun createDividerItem(category: String): LUTItem =
        LUTItem(id = DIVIDER_PREFIX + category, category = category)

    /** Whether [item] is a divider rather than a filter. */
    @JvmStatic
    fun isDividerItem(item: LUTItem): Boolean =
        item.id.startsWith(DIVIDER_PREFIX) && item.lutUrl == null && item.thumbnailUrl == null
}
