/*
 * Starts ad initialisation on the activity's editor view model, but only when initRequested is
 * still false.
 */
package app.editor

class StateRefreshJob(
    private val viewModel: BaseActivity
) {
    suspend fun run() {
        val viewModelEditor = viewModel.editorViewModel

        if (!viewModelEditor.initRequested) {
            viewModelEditor.initAds(viewModel)
        }
    }
}
