/*
 * Holds the context menu's observable status, which starts as OnSwapListener. Equality, hash and
 * text all come from the current status value alone.
 */
package app.contextmenu

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class ContextMenuState {

    val status: MutableState<ContextMenuStatus> = mutableStateOf(OnSwapListener)


    /**
     * Two distinct states with equal current statuses compare equal. Setting status changes the
     * hash, so a state kept in a hashed collection goes stale after an update.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ContextMenuState) return false
        return other.status.value == status.value
    }

    override fun hashCode(): Int {
        return status.value.hashCode()
    }


    override fun toString(): String {
        return "ContextMenuState(status=${status.value})"
    }
}
