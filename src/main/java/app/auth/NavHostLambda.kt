/*
 * Maps four kinds onto the enter and exit slide transitions that a NavHost uses. Callers use the
 * four shared instances in the companion object.
 */
package app.auth

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.AnimatedContentTransitionScope.SlideDirection
import androidx.navigation.NavBackStackEntry

/** NavHost transitions: slide in or out towards the start or end side, chosen by [kind]. */
internal class NavHostLambda(private val kind: Int) :
    Function1<AnimatedContentTransitionScope<NavBackStackEntry>, Any> {
    /**
     * Kinds 0 and 2 slide in and kind 1 slides out. Kind 3, or any other value, slides out towards
     * the end side.
     */
    override fun invoke(p1: AnimatedContentTransitionScope<NavBackStackEntry>): Any =
        when (kind) {
            0 -> p1.slideIntoContainer(SlideDirection.Start)
            1 -> p1.slideOutOfContainer(SlideDirection.Start)
            2 -> p1.slideIntoContainer(SlideDirection.End)
            else -> p1.slideOutOfContainer(SlideDirection.End)
        }

    companion object {
        /**
         * Each instance is stateless, so one shared object per direction is reused for every
         * destination.
         */
        val enterStart = NavHostLambda(0)
        val exitStart = NavHostLambda(1)
        val enterEnd = NavHostLambda(2)
        val exitEnd = NavHostLambda(3)
    }
}
