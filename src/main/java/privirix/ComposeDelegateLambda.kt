/*
 * Compose restart block: it keeps a text, a modifier and changed flags, and on invoke calls one of
 * three label composables with them. caseIndex 0 calls com.bumptech.glide.e_2.i, 1 calls
 * primaryLabel and any other value calls secondaryLabel.
 */
package privirix

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda
import labels.TextLabels

class ComposeDelegateLambda(
    private val text: String,
    private val modifier: Modifier,
    private val changedFlags: Int,
    private val caseIndex: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        when (caseIndex) {
            0 -> {
                // Bit 0 of the stored flags is set before updateChangedFlags. The changed argument
                // that invoke receives is not used in any branch.
                val flags = updateChangedFlags(changedFlags or 1)
                com.bumptech.glide.e_2.i(text, modifier, composer, flags)
                return
            }

            1 -> {
                val flags = updateChangedFlags(changedFlags or 1)
                TextLabels.primaryLabel(text, modifier, composer, flags)
                return
            }

            else -> {
                val flags = updateChangedFlags(changedFlags or 1)
                TextLabels.secondaryLabel(text, modifier, composer, flags)
                return
            }
        }
    }
}
