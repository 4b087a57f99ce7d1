package premium

/**
 * How the premium plan screen presents itself. Sent by ordinal in the "screen_mode" extra, so keep
 * the order.
 */
enum class PremiumScreenMode {
    /** The plain plan list. */
    NORMAL,

    /** Shown as a popup, e.g. at launch from the splash screen. */
    POPUP,

    /** Promotes the limited-time deal plan. */
    LIMITED_DEAL,

    /** Shown when the feature can only be used with a subscription. */
    FORCE_PRO
}
