package app.dialog

/**
 * Told which quality the user picked in [TierSelectDialog]; a host activity implementing it is
 * picked up when the dialog attaches.
 */
interface TierSelectionListener {
    /** The free, standard quality was picked. */
    fun onStandardSelected()

    /** The pro quality was picked. */
    fun onProSelected()
}
