package app.passport

import androidx.compose.foundation.lazy.layout.g1_2
import androidx.compose.runtime.Composer
import androidx.navigation.Navigator
import ixvelio.app.remove.norvitra.screen.home.NorviTraHomeComposeActivity
import ui.ToggleButtonStyle

class PassportHomeScreenLambda(
    val activity: NorviTraHomeComposeActivity,
    val kind: Int,
) : Function2<Any?, Any?, Unit> {

    override fun invoke(
        arg0: Any?,
        arg1: Any?,
    ) {
        val unit = Unit
        val act = this.activity
        // The kinds nest: kind 2 builds kind 1, and kind 1 wraps kind 0, which holds the
        // navigation host.
        when (this.kind) {
            0 -> {
                val composer = arg0 as Composer
                // arg1 holds the changed flags. Low bits equal to 2 mean no input changed; for
                // example, flags 6 gives 6 and 3 = 2. Only then, and only while skipping, is the
                // group skipped.
                if (((arg1 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val nav = an.s_2.z0(arrayOf<Navigator<*>>(), composer)
                    // Remembered values are rebuilt only when their inputs change.
                    composer.startReplaceGroup(-345821337)
                    val navChanged = composer.changedInstance(act) or composer.changedInstance(nav)
                    var navGraph = composer.rememberedValue()
                    val empty = Composer.Empty
                    // The graph builder is created on first composition, when the slot is
                    // Composer.Empty. It is rebuilt only if the activity or the nav controller
                    // instance changes.
                    if (navChanged || navGraph == empty) {
                        navGraph = g1_2(16, act, nav)
                        composer.updateRememberedValue(navGraph)
                    }
                    composer.endReplaceGroup()
                    // The navigation host starts at the "home" route, using the graph builder
                    // remembered above.
                    fj.m_2.b(
                        nav,
                        "home",
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        navGraph as Function1<*, *>,
                        composer,
                        0,
                        508,
                    )
                    composer.startReplaceGroup(-345820980)
                    val actChanged = composer.changedInstance(act)
                    var backHandler = composer.rememberedValue()
                    if (actChanged || backHandler == empty) {
                        // Kind 2 of PassportHomeLambda registers the new-intent listener.
                        // Remembering it keeps one lambda instance across recompositions until the
                        // activity changes.
                        backHandler = PassportHomeLambda(act, 2)
                        composer.updateRememberedValue(backHandler)
                    }
                    composer.endReplaceGroup()
                    w0.p_2.d(unit, backHandler as Function1<*, *>, composer)
                }
            }
            1 -> {
                val composer = arg0 as Composer
                if (((arg1 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The toggle button is shown unchecked, with kind 0 as its content.
                    ToggleButtonStyle.toggleButton(
                        false,
                        e1.c_2.b(781982273, PassportHomeScreenLambda(act, 0), composer),
                        composer,
                        48,
                        1,
                    )
                }
            }
            else -> {
                val composer = arg0 as Composer
                if (((arg1 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val init = PassportHomeScreenLambda(act, 1)
                    e1.b_2(-1824457590, init, true).invoke(composer, 0)
                }
            }
        }
    }
}
