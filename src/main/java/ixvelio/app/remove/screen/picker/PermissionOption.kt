package ixvelio.app.remove.screen.picker

/**
 * The choices of the media permission sheet, sent back under "update_permission" as
 * "selected_option" (the ordinal). Receivers branch on the ordinal, so keep the order.
 */
enum class PermissionOption {
    /** Ask for the permission again (to pick more photos). */
    REQUEST_AGAIN,

    /** Open this app's page in the system settings. */
    OPEN_SETTINGS
}
