package home

import androidx.compose.runtime.ProvidableCompositionLocal
import app.home.HomeNavigator
import app.home.ScreenKeys

/**
 * The composition locals of the home screen, provided by HomeComposeActivity around its content.
 * They are the ones ScreenKeys holds, so every reader sees the same values.
 */
object HomeLocals {
    /** The navigator that opens services, links and the premium screen from any home composable. */
    @JvmField
    val LocalHomeNavigator: ProvidableCompositionLocal<HomeNavigator> = ScreenKeys.screenKeyA

    /** The same local as [LocalHomeNavigator]. */
    @JvmField
    val navigator: ProvidableCompositionLocal<HomeNavigator> = LocalHomeNavigator
}
