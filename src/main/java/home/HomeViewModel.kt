package home

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.editor.SubscriptionViewModel
import app.enhance.EditorScope
import app.enhance.ImageProcessor
import app.enhance.RemoteConfigManager
import data.RemoteDataSource
import ixvelio.app.remove.melvovan.data.MelvoVanHomeTemplateCategory
import ixvelio.app.remove.network.model.CustomResult
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import network.auth.ConfigRepository

/**
 * The template screens' state: the template categories with their templates, loaded from
 * [dataSource] a page at a time as the list is scrolled. The template list and the single
 * category screen build on it.
 *
 * @param dataSource the templates on the backend.
 */
open class HomeViewModel(
    val dataSource: RemoteDataSource,
    imageProcessor: ImageProcessor,
    editorScope: EditorScope,
    context: Context,
    configRepository: ConfigRepository,
) : SubscriptionViewModel(imageProcessor, editorScope, context, configRepository) {

    /** The categories loaded so far, in the backend's order. */
    val _categories = MutableStateFlow<List<MelvoVanHomeTemplateCategory>>(emptyList())

    /** The categories loaded so far, in the backend's order; the screens show each list. */
    val categories: StateFlow<List<MelvoVanHomeTemplateCategory>> = _categories.asStateFlow()

    /** The same flow as [_categories], under the name the template list uses. */
    val state: MutableStateFlow<List<MelvoVanHomeTemplateCategory>>
        get() = _categories

    private val _isLoading = MutableStateFlow(false)

    /** True while a page is being loaded. */
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    /** False once the backend has no further page, or when the screen shows a set list. */
    @Volatile
    private var canLoadMore = true

    /** The next page to ask for, from 0. */
    private var nextPage = 0

    private var loadJob: Job? = null

    /** How many categories a page holds, as the home config sets it. */
    private val pageSize: Int
        get() = RemoteConfigManager.melvoVanHomeConfig.templatePageSize?.takeIf { it > 0 }
            ?: DEFAULT_PAGE_SIZE

    /**
     * Whether further pages may be loaded: a screen that shows one category it loads itself passes
     * false, so scrolling asks for nothing more.
     */
    fun updateStatus(canLoadMore: Boolean) {
        this.canLoadMore = canLoadMore
    }

    /** Ends the loading state once the screen has taken its list. */
    fun refreshState() {
        _isLoading.value = false
    }

    /** Loads the next page of categories, unless one is loading or there is none left. */
    fun loadMore() {
        if (loadJob?.isActive == true || !canLoadMore) return
        loadJob = viewModelScope.launch { loadNextPage() }
    }

    /**
     * Loads pages until [category] is among the loaded categories or there is none left, so the
     * list can scroll to it.
     */
    fun loadMoreUntilCategory(category: MelvoVanHomeTemplateCategory) {
        if (loadJob?.isActive == true) return
        loadJob = viewModelScope.launch {
            while (canLoadMore && _categories.value.none { it.id == category.id }) {
                if (!loadNextPage()) break
            }
        }
    }

    /**
     * Asks for the next page and appends its categories (a category already loaded is not added
     * twice). A short page ends the paging. Returns false when the request failed; the error is
     * shown and the same page is asked for next time.
     */
    private suspend fun loadNextPage(): Boolean {
        _isLoading.value = true
        val size = pageSize
        val result = dataSource.requestCategories(nextPage, size)
        _isLoading.value = false
        return when (result) {
            is CustomResult.Success -> {
                val page = result.data.data.orEmpty()
                _categories.update { loaded ->
                    loaded + page.filter { category -> loaded.none { it.id == category.id } }
                }
                nextPage++
                if (page.size < size) canLoadMore = false
                true
            }
            is CustomResult.Error -> {
                emitErrorResult(result)
                false
            }
        }
    }

    companion object {
        /** The page size when the home config sets none. */
        const val DEFAULT_PAGE_SIZE = 10
    }
}
