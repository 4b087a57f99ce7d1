/*
 * Composable content chosen by mode, reading its three untyped slots with casts. Mode 0 shows the
 * login-method screen, with a handler that navigates to email login. Any other mode renders the
 * chip at a given index of a string list, followed by an 8dp gap.
 */
package app.auth

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import login.LoginMethodScreen
import app.auth.LoginViewModel as AuthViewModel

/**
 * Composable content: mode 0 shows a navigation route's screen, any other mode
 * shows one selectable chip of a string list followed by an 8dp gap.
 */
@Suppress("UNCHECKED_CAST")
internal class ItemListContent(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val mode: Int,
) {
    @Composable
    operator fun invoke(scope: Any?, arg: Any?) {
        when (mode) {
            0 -> {
                val navController = second as NavHostController
                // Keyed on the controller, the handler is rebuilt only when the controller
                // changes, not on every recomposition.
                val onEmailLogin = remember(navController) { NavigationClickHandler(navController, 0) }
                LoginMethodScreen(first as () -> Unit, onEmailLogin, third as AuthViewModel, null)
            }
            else -> {
                val items = first as List<String>
                // arg is the item index supplied by the list, and an index outside the list
                // throws.
                val item = items[arg as Int]
                // The chip is marked selected when its text equals the current selection held in
                // second.
                SelectableChip(item, item == second as String, third as (String) -> Unit)
                Spacer(Modifier.width(8.dp))
            }
        }
    }
}
