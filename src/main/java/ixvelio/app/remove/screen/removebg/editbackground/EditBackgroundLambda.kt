package ixvelio.app.remove.screen.removebg.editbackground

import androidx.lifecycle.viewModelScope
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The edit-background screen's no-argument lambdas, by [kind]:
 * 0: the magic-cut banner's state (shown until the user closes it), for the lazy
 * pendingBannerState; 1: the save button, which exports the edited image.
 */
class EditBackgroundLambda<T>(
    private val fragment: EditBackgroundFragment,
    private val kind: Int,
) : () -> T {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T = when (kind) {
        0 -> MutableStateFlow(true)
        else -> {
            Firebase.analytics.logEvent("REMOVEBG_EDITBG_SAVE", null)
            val viewModel = fragment.viewModel
            viewModel.viewModelScope.launch { exportBitmap(viewModel) }
            Unit
        }
    } as T
}
