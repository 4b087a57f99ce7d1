package app.dialog

/**
 * The tooltips [Tooltips.show] can open; each one inflates its own layout.
 */
enum class TooltipType {
    /** Points at the object removal tool (tool_tip_removal). */
    BACKGROUND_REMOVAL,

    /** Explains the enhancement slider (tooltip_enhance_slider). */
    ENHANCEMENT,

    /** Points at the button that restyles the anime image again (tooltip_refresh_anime). */
    REFRESH_ANIME,

    /** Introduces the super erase onboarding (tooltip_super_erase_onboarding). */
    SUPER_ERASE,
}
