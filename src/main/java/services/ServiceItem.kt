package services

/**
 * One service (tool) as the services screen lists it: a chip or tile with its icon (a Lottie
 * animation, a remote image or a drawable, in that order), its title and its badge.
 */
data class ServiceItem(
    /** The service id the screen opens when the item is clicked. */
    val id: String,
    /** String resource of the service's title. */
    val titleRes: Int,
    /** Drawable resource of the icon, used when there is no animation and no remote image. */
    val iconRes: Int,
    /** The badge shown in the item's corner; NONE for no badge. */
    val tag: ServiceTag = ServiceTag.NONE,
    /** URL of the Lottie animation icon, when the service has one. */
    val animationUrl: String? = null,
    /** URL of the remote icon image, when the service has one. */
    val imageUrl: String? = null
)
