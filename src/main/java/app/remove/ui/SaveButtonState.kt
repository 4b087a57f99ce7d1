package app.remove.ui

/**
 * What the save button of an editor toolbar allows: [DISABLE] dims it and ignores clicks,
 * [ENABLE] saves on a click, and [LIMIT] keeps it clickable but marks it with the pro mark once
 * the daily save limit is reached, so a click leads to the limit or upgrade dialog.
 */
enum class SaveButtonState {
    DISABLE,
    ENABLE,
    LIMIT
}
