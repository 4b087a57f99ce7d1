/*
 * Handles two callbacks for a SaveFinishDialogFragment, chosen by kind. Kind 0 opens the premium
 * screen for a clicked view and returns Unit. Any other kind checks an EditorService's id against
 * the fragment's services list and returns a Boolean.
 */
package app.dialog

import android.view.View
import kt.EditorService
import premium.PremiumIntents
import app.tasks.BooleanUtils
import kotlin.jvm.internal.Lambda

class PremiumLambda(val owner: SaveFinishDialogFragment, val kind: Int) : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                p1 as View
                val requireContext = owner.requireContext()
                owner.startActivity(
                    PremiumIntents.createIntent(
                        requireContext,
                        "saved_remove_watermark",
                        null,
                        12
                    )
                )
                return Unit
            }
            else -> {
                val selectedSvcInfo = p1 as EditorService
                val fragment = owner
                val list = fragment.services
                // The membership check goes through BooleanUtils.orFalse and is then inverted. For
                // example, if the list is non-null and holds the id, contains gives true, and the
                // inverted result is false.
                return !BooleanUtils.orFalse(list?.contains(selectedSvcInfo.id))
            }
        }
    }
}
