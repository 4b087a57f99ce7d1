/*
 * Loads the first page of template categories, setting the view model's menu state to loading
 * first, then to loaded or failed.
 */
package app.editor3

import app.premium.ui.BitmapLoader
import v8.AppContextHolder
import app.util.TextUtils2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ixvelio.app.remove.network.model.CustomResult

class FetchTemplateCategories(private val viewModel: EditorViewModel) {
    suspend fun fetch() {
        viewModel.menuState.value = LoadingTemplates
        // Asks for page 0 with 10 categories from the categories path under the loader's base URL.
        val endpoint = TextUtils2.appendQuery(
            BitmapLoader.baseUrl(AppContextHolder.context()) + "api/templates/v1/categories",
            "?page=0&page_size=10"
        )
        // Only the request runs on the IO dispatcher; the state updates after it run back on the
        // caller's context.
        val remote = viewModel.sessionStore
        (when (val result = withContext(Dispatchers.IO) { remote.requestCategories(endpoint) }) {
            is CustomResult.Error -> Unit.also { viewModel.menuState.value = TemplatesLoadFailed }
            is CustomResult.Success -> Unit.also {
                // A success with no category list shows as loaded with an empty list, not as a
                // failure.
                viewModel.menuState.value = TemplatesLoaded(result.data.data.orEmpty())
            }
        })
    }
}
