package shared.strings

/** Text the view bindings share: the start of the error for a view missing from a layout. */
object UWyiHRTDAXpp {
    @JvmField var GPtPWpilsz: String = "Missing required view with ID: "
}
