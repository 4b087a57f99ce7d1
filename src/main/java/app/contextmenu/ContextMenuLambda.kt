/*
 * Stores the arguments of one ContextMenu call and replays that call when invoked as a
 * two-argument function with a Composer. The file-level suppression lets it reach Compose's
 * internal updateChangedFlags.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.contextmenu

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.menu.MenuContent
import app.work.util.ContextMenu
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

class ContextMenuLambda(
    val state: ContextMenuState,
    val action: () -> Unit,
    val modifier: Modifier,
    val content: MenuContent,
    val changed: Int,
    val type: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changedFlags: Int) {
        when (type) {
            // The incoming changedFlags argument is ignored. The stored flags get their lowest bit
            // set before they go through updateChangedFlags.
            0 -> ContextMenu(state, action, modifier, content, composer, updateChangedFlags(changed or 1))
            else -> ContextMenu(state, action, modifier, content, composer, updateChangedFlags(changed or 1))
        }
    }
}
