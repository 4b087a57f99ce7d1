package app.passport

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.remember
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import ixvelio.app.remove.norvitra.screen.home.NorviTraHomeComposeActivity
import app.remove.theme.toggleButton

/**
 * The home content of the passport maker. The kinds nest: kind 2 builds kind 1, and kind 1 wraps
 * kind 0, which holds the navigation host.
 */
object PassportHomeScreenLambda {

    /** Kind 0: the navigation host and the new-intent listener. */
    @Composable
    fun NavigationHost(act: NorviTraHomeComposeActivity) {
        val nav = rememberNavController()
        // The navigation host starts at the "home" route; "id_photo_picker" is the second
        // destination. The graph is rebuilt only if the activity or the nav controller changes.
        NavHost(nav, startDestination = "home") {
            composable("home") { NorviTraHomeComposeActivity.HomeRoute(act, nav) }
            composable("id_photo_picker") { NorviTraHomeComposeActivity.ThemedHome(act, nav) }
        }
        // Kind 2 of PassportHomeLambda registers the new-intent listener. Remembering it keeps one
        // lambda instance across recompositions until the activity changes.
        val backHandler = remember(act) { PassportHomeLambda(act, 2) }
        DisposableEffect(Unit) { backHandler.invoke(this) as DisposableEffectResult }
    }

    /** Kind 1: the theme, its primary colours, with kind 0 as its content. */
    @Composable
    fun ThemedContent(act: NorviTraHomeComposeActivity) {
        toggleButton { NavigationHost(act) }
    }

    /** Kind 2: the content set on the activity. */
    @Composable
    fun Content(act: NorviTraHomeComposeActivity) {
        ThemedContent(act)
    }
}
