/*
 * Where the home screen lists a service, named by the "section" of its SERVICES_CONFIG_V2 entry:
 * the banners, the first or second tier of services, or the use-case items. An empty or unknown
 * section is NONE, for services that only the editor and the other menus list (see
 * AppUtils.toToolItem).
 */
package kt

enum class ToolSection(
    /** The section as the remote config spells it. */
    val value: String
) {
    BANNER("banner"),
    TIER_1("tier_1"),
    TIER_2("tier_2"),
    USE_CASE("use_case"),
    NONE("")
}
