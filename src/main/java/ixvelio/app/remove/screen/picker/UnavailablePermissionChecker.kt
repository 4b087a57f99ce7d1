/*
 * A shared provider whose every call throws IllegalStateException, so it never returns a value.
 */
package ixvelio.app.remove.screen.picker

class UnavailablePermissionChecker : Function0<Nothing> {

    override fun invoke(): Nothing {
        error("MediaPermissionChecker is not provided")
    }

    companion object {
        val INSTANCE = UnavailablePermissionChecker()
    }
}
