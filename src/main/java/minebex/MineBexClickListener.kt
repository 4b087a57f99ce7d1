/*
 * Routes a view click to one of three activity actions, chosen by the integer given at
 * construction, so one class can serve several buttons.
 */
package minebex

import android.view.View
import premium.PremiumIntents
import ixvelio.app.remove.screen.minebex.MineBexActivity

class MineBexClickListener(
    private val activity: MineBexActivity,
    private val action: Int
) : View.OnClickListener {

    // action selects which of the activity's click handlers this listener runs
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                // Action 0 turns off touch on the collage canvas and notifies listeners.
                activity.binding.collageView.disableTouchAndNotify()
            }
            1 -> {
                // Action 1 opens the premium screen with the "select_template" source.
                activity.startActivity(PremiumIntents.createIntent(activity, "select_template", null, 12))
            }
            else -> {
                // Any other action hides the lazy stub view, and does nothing when the holder is
                // null.
                activity.lazyStubViewHolder?.setVisible(false)
            }
        }
    }
}
