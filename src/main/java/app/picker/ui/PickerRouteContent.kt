/*
 * Renders the picker destination. It builds a remembered callback that navigates to the detail
 * route for a given id, then passes that callback and all constructor values to PickerContent.
 */
package app.picker.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import o7.b_2

internal class PickerRouteContent(
    private val viewModel: AssetPickerViewModel,
    private val service: b_2,
    private val onBack: () -> Unit,
    private val onDone: () -> Unit,
    private val navController: NavHostController,
    private val onOpenDetail: (String) -> Unit,
    private val onPick: () -> Unit,
    private val onConfirm: () -> Unit,
) {

    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Keyed on the controller, so the same lambda survives recomposition. An id of 42
        // navigates to "detail?id=42".
        val showDetail = remember(navController) { { id: Any -> navController.navigate("detail?id=$id") } }
        PickerContent(viewModel, service, onBack, onDone, showDetail, onOpenDetail, onPick, onConfirm, null)
    }
}
