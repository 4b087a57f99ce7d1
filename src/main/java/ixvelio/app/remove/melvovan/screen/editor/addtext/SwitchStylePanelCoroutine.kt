/*
 * Suspends for 100 ms, then hides binding.scale, shows binding.rotation and logs an analytics
 * event; it must run on the main thread because it changes view visibility.
 */
package ixvelio.app.remove.melvovan.screen.editor.addtext

import android.os.Bundle
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

import kotlinx.coroutines.delay

// Waits briefly, then swaps the style panel for the all-styles panel.
suspend fun switchStylePanel(fragment: AddTextDialogFragment) {
    // If the calling scope is cancelled during this delay, the panel swap and the event are both
    // skipped.
    delay(100L)
    with(fragment) {
        (binding.scale as ConstraintLayout).visibility = View.GONE
        (binding.rotation as ConstraintLayout).visibility = View.VISIBLE
        Firebase.analytics.logEvent("SNAP_BG_TEXT_EDITOR_ALL_STYLE_LAUNCH", Bundle())
    }
}
