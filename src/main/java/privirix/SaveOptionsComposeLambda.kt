/*
 * Composable that fills the save options sheet. Any non-zero caseIndex wraps case 0 in the app
 * theme. Case 0 collects the view model's state, reads its template, status and plan, takes demo
 * results from the "demo" argument array and renders SaveOptionsContent.
 */
package privirix

import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import ixvelio.app.remove.data.SaveImageResult
import app.remove.theme.toggleButton as AppTheme

@Composable
fun SaveOptionsComposeLambda(
    owner: SaveOptionsDialogFragment,
    caseIndex: Int
) {
    when (caseIndex) {
        0 -> {
            val fragment = owner
            val uiState = fragment.getViewModel().uiState.collectAsState()
            val plan = (uiState.value as PassportState).plan
            val status = (uiState.value as PassportState).status
            val template = (uiState.value as PassportState).template
            val arguments = fragment.getArguments()
            val parcelableArray: Array<Parcelable>? =
                if (arguments != null) arguments.getParcelableArray("demo") else null
            // A missing argument or array yields an empty list; each element is cast, so an
            // element of another type throws.
            val demoResults = (parcelableArray ?: arrayOf<Parcelable>()).map { it as SaveImageResult }
            // Keyed on the fragment, so one action instance survives recompositions.
            val action = remember(fragment) { SaveOptionSelectAction(fragment) }
            SaveOptionsContent(template, status, plan, action, demoResults = demoResults)
        }

        else -> {
            AppTheme { SaveOptionsComposeLambda(owner, 0) }
        }
    }
}
