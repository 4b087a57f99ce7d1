/*
 * The badge a service carries, named by the "tag" of its SERVICES_CONFIG_V2 entry. An empty or
 * unknown tag is NONE (see AppUtils.toToolItem).
 */
package kt

enum class ToolCategory(
    /** The tag as the remote config spells it. */
    val value: String
) {
    HOT("hot"),
    NEW("new"),
    CHRISTMAS("christmas"),
    LUNAR_NEW_YEAR("lunar_new_year"),
    NEW_YEAR("new_year"),
    NONE("")
}
