package data

import api.ApiService
import ixvelio.app.remove.melvovan.data.MelvoVanHomeCategoryResponse
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.network.safeApiCall

/**
 * The templates on the backend: the template categories, a page at a time or one by one, each
 * with its templates. Every call runs on the IO dispatcher and answers with a [CustomResult].
 */
class RemoteDataSource(private val apiService: ApiService) {

    /** The [page]th page (from 0) of the template categories, at most [pageSize] of them. */
    suspend fun requestCategories(page: Int, pageSize: Int): CustomResult<MelvoVanHomeCategoryResponse> =
        safeApiCall { apiService.getTemplateCategories(page, pageSize) }

    /** The template categories at [url], a categories request that carries its own page query. */
    suspend fun requestCategories(url: String): CustomResult<MelvoVanHomeCategoryResponse> =
        safeApiCall { apiService.getTemplateCategories(url) }

    /** The template category [categoryId] with all its templates. */
    suspend fun requestCategory(categoryId: String): CustomResult<MelvoVanHomeCategoryResponse> =
        safeApiCall { apiService.getTemplateCategory(categoryId) }
}
