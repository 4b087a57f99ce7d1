/*
 * Runs RestyleStateBlock for this activity each time it reaches STARTED and cancels it when the
 * lifecycle drops below STARTED, suspending until the lifecycle is destroyed.
 */
package tv

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import ixvelio.app.remove.screen.restyle.RestyleActivity

suspend fun RestyleActivity.collectLifecycle() {
    repeatOnLifecycle(
        Lifecycle.State.STARTED,
        RestyleStateBlock(this, null),
    )
}
