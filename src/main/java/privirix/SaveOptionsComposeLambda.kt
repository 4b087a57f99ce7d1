package privirix

import android.os.Parcelable
import androidx.compose.runtime.Composer
import app.remove.ui2.ActionLambda
import kotlin.jvm.internal.Lambda
import ixvelio.app.remove.data.SaveImageResult
import theme.AppTheme

/**
 * caseIndex 1 wraps case 0 in AppTheme; case 0 renders the save options from the view model state.
 */
class SaveOptionsComposeLambda(
    private val owner: SaveOptionsDialogFragment,
    private val caseIndex: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        when (caseIndex) {
            0 -> {
                // Skip when nothing changed and the composer allows skipping
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val fragment = owner
                    val uiState = com.facebook.appevents.n_2.i(fragment.getViewModel().uiState, composer)
                    val plan = (uiState.value as PassportState).plan
                    val status = (uiState.value as PassportState).status
                    val template = (uiState.value as PassportState).template
                    val arguments = fragment.getArguments()
                    // Missing arguments or a missing "demo" array fall back to an empty array, so
                    // nothing null is passed on.
                    val parcelableArray: Array<Parcelable>? =
                        if (arguments != null) arguments.getParcelableArray("demo") else null
                    val demoResults = (
                        (parcelableArray ?: arrayOf<Parcelable>()) as Array<SaveImageResult>
                    ).toList()
                    // The click action is remembered and rebuilt only when the fragment instance
                    // changes, so recompositions reuse the same object.
                    composer.startReplaceableGroup(-1293847088)
                    val ownerChanged = composer.changed(fragment)
                    var remembered = composer.rememberedValue()
                    if (ownerChanged || remembered == Composer.Empty) {
                        remembered = ActionLambda(fragment, 12)
                        composer.updateRememberedValue(remembered)
                    }
                    val action = remembered as Function1<*, *>
                    composer.endReplaceableGroup()
                    com.bumptech.glide.e_2.k(template, status, plan, action, null, demoResults, composer, 0)
                }
                return
            }

            else -> {
                // Same skip rule as case 0: no parameter changed and the composer allows skipping.
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    AppTheme(
                        false,
                        e1.c_2.b(1171830989, SaveOptionsComposeLambda(owner, 0), composer),
                        composer,
                        48,
                        1
                    )
                }
                return
            }
        }
    }
}
