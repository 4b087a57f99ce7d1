package ixvelio.app.remove.screen.editor.adjustment

/**
 * A snapshot of the adjust menu: every adjustment's value by its key, and the key of the entry
 * that was selected when the snapshot was taken. Equal snapshots compare equal, so an unchanged
 * adjustment is not applied or recorded twice.
 *
 * @property selectedKey key of the selected adjustment, empty when none was selected
 * @property values value of each adjustment, keyed by the adjustment's key
 */
data class AdjustmentSet(
    val selectedKey: String,
    val values: Map<String, Float>,
) {

    /** The selected adjustment's key; the same as [selectedKey]. */
    val id: String
        get() = selectedKey

    /** The selected adjustment's key; the same as [selectedKey]. */
    val name: String
        get() = selectedKey

    /** The selected adjustment's key; the same as [selectedKey]. */
    val method: String
        get() = selectedKey
}
