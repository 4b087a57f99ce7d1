/*
 * Sends clicks on a SaveFinishDialogFragment's views to one of its actions, chosen by arity. Arity
 * 0 dismisses and then calls onClose, 1 calls onAddNew, 2 calls onShareClick, 3 opens the premium
 * screen, and any other value calls onGoHome.
 */
package app.dialog

import android.view.View
import premium.PremiumIntents

class ClickListener(val owner: SaveFinishDialogFragment, val arity: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        val cropController = owner
        when (arity) {
            0 -> {
                cropController.dismiss()
                // A null callback is skipped, and the dismissal still happens.
                cropController.onClose?.invoke()
            }

            1 -> {
                cropController.onAddNew?.invoke()
            }

            2 -> {
                cropController.onShareClick?.invoke()
            }

            3 -> {
                val requireContext = cropController.requireContext()
                cropController.startActivity(
                    PremiumIntents.createIntent(
                        requireContext, "download_image_banner",
                        null, 12
                    )
                )
            }

            else -> {
                cropController.onGoHome?.invoke()
            }
        }
    }
}
