package premium

/**
 * Links the premium sheets to the screen that shows every plan. The host that can open that
 * screen sets [navigateFunction]; while it is null, "see all" only closes the sheet.
 */
object PremiumManager {
    @JvmStatic
    var navigateFunction: (() -> Unit)? = null
}
