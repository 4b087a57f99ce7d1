/*
 * Registers the picker's two navigation destinations on a NavGraphBuilder and serves as the
 * builder lambda for a navigation host. The "picker" route hands rendering to PickerRouteContent
 * along with every callback and the controller. The "detail" route declares a string id query
 * argument and renders AssetDetailRoute.
 */
package app.picker.ui

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import o7.b_2

internal class AppNavGraph(
    private val viewModel: AssetPickerViewModel,
    private val service: b_2,
    private val onBack: () -> Unit,
    private val onDone: () -> Unit,
    private val navController: NavHostController,
    private val onNavigate: (String) -> Unit,
    private val onPick: () -> Unit,
    private val onConfirm: () -> Unit,
) : (NavGraphBuilder) -> Unit {

    override fun invoke(graph: NavGraphBuilder) {
        // Built once when the graph is constructed. The picker destination's lambda captures it,
        // so every recomposition of that destination reuses the same instance.
        val pickerContent = PickerRouteContent(
            viewModel, service, onBack, onDone, navController, onNavigate, onPick, onConfirm
        )
        graph.composable("picker") { entry ->
            pickerContent(this, entry)
        }
        graph.composable(
            "detail?id={id}",
            arguments = listOf(navArgument("id") { type = NavType.StringType }),
        ) {
            // The id argument is not passed explicitly; only the shared service, view model,
            // controller and navigation callback are handed over.
            AssetDetailRoute(service, viewModel, navController, onNavigate)
        }
    }
}
