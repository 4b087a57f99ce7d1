package ixvelio.app.remove.screen.removebg.editbackground

import app.editor.BaseActivity
import kotlinx.coroutines.CoroutineScope

/** Hands each error of the view model to the host activity's error dialogs. */
class ObserveErrorLambda(
    private val fragment: EditBackgroundFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.uiStateFlow.collect { error ->
            (fragment.activity as? BaseActivity)?.handleError(error)
        }
    }
}
