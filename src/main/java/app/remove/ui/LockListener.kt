package app.remove.ui

/**
 * Asked whether a tool is locked (offered to premium users only) before it opens.
 */
interface LockListener {
    fun isLocked(): Boolean
}
