package app.service

/**
 * How wide a service is drawn in the saved-image dialog's grid: half the row when two services
 * share it, the whole row when it is alone.
 */
enum class ServiceSize {
    SMALL,
    LARGE,
}
