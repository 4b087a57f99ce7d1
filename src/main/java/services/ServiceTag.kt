/*
 * The badge a service item shows in its corner. tagDrawableRes in app.services picks the drawable
 * by ordinal (0 hot, 3 to 5 the seasonal badges, any other the new badge), so the order of the
 * entries must stay as it is.
 */
package services

enum class ServiceTag {
    /** The "hot" badge. */
    HOT,
    /** The "new" badge. */
    NEW,
    /** No badge; the screens check for it before asking for a drawable. */
    NONE,
    /** The Christmas seasonal badge. */
    CHRISTMAS,
    /** The lunar new year seasonal badge. */
    LUNAR_NEW_YEAR,
    /** The new year seasonal badge. */
    NEW_YEAR
}
