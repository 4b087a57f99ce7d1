package data

import android.content.Context
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.data.editor.stock.StockCollectionItem
import ixvelio.app.remove.melvovan.data.editor.stock.StockPhotoItem
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.network.safeApiCall
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Stock photos for the layer editor's insert-layer sheet, read from Unsplash at the address of the
 * unsplash_endpoint string resource. Each call passes the client id the caller reads from string
 * resources.
 */
class StockRepository(val context: Context) {

    /** Built on first use, so the repository costs nothing until the stock tab is opened. */
    val api: StockApi by lazy {
        StockApi(
            Retrofit.Builder()
                .baseUrl(context.getString(R.string.unsplash_endpoint))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(UnsplashService::class.java)
        )
    }

    /** The Unsplash endpoints the stock tab reads. */
    interface UnsplashService {

        @GET("collections")
        suspend fun getCollections(@Query("client_id") clientId: String): Response<List<StockCollectionItem>>

        @GET("collections/{id}/photos")
        suspend fun getCollectionPhotos(
            @Path("id") collectionId: String,
            @Query("client_id") clientId: String,
        ): Response<List<StockPhotoItem>>

        @GET("search/photos")
        suspend fun searchPhotos(
            @Query("query") query: String,
            @Query("client_id") clientId: String,
        ): Response<StockSearchResult>
    }

    /** A search answer: the matching photos sit under "results". */
    data class StockSearchResult(
        @com.google.gson.annotations.SerializedName("results") val results: List<StockPhotoItem>?,
    )

    /**
     * Turns each Unsplash answer into a [CustomResult]: a body gives Success, an HTTP error or a
     * thrown exception gives Error.
     */
    class StockApi(private val service: UnsplashService) {

        suspend fun getCollections(clientId: String): CustomResult<List<StockCollectionItem>> =
            safeApiCall { service.getCollections(clientId) }

        suspend fun getCollectionPhotos(collectionId: String, clientId: String): CustomResult<List<StockPhotoItem>> =
            safeApiCall { service.getCollectionPhotos(collectionId, clientId) }

        /** The photos of a search; a search with no "results" gives an empty list. */
        suspend fun searchPhotos(query: String, clientId: String): CustomResult<List<StockPhotoItem>> =
            when (val result = safeApiCall { service.searchPhotos(query, clientId) }) {
                is CustomResult.Success -> CustomResult.Success(result.data.results.orEmpty())
                is CustomResult.Error -> result
            }
    }
}
