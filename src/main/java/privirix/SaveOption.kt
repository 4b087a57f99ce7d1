package privirix

/**
 * How a passport photo is saved. The sheet posts the chosen option's ordinal as its
 * "save_option" result: keep the order (0 saves after an ad, 1 is the Pro save).
 */
enum class SaveOption {
    /** Saved for free after watching an ad. */
    FREE,

    /** Saved in full quality with Pro. */
    PRO,
}
