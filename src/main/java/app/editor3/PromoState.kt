package app.editor3

/** The editor's promo has not been shown by this view model. */
object PromoHidden

/** The editor's promo has been shown; it is shown at most once per view model. */
object PromoShown
