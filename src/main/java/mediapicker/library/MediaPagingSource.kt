/*
 * Serves paged loads from one of two loader objects, tagged by an integer kind that the public
 * constructors set. load takes the key as a page index, runs the kind-selected page function on
 * the IO dispatcher, and wraps the rows in a Page whose neighbouring keys step by one.
 */
package mediapicker.library

import androidx.paging.PagingSource
import app.media.MediaContentLambda
import app.paging.InvalidationTracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MediaPagingSource private constructor(
    val kind: Int,
    val source: Any,
) {
    /**
     * A content lambda gives kind 0, which load routes to loadMediaPage.
     */
    constructor(contentSource: MediaContentLambda) : this(0, contentSource)
    /**
     * Any other kind, here 1, falls to loadProductPage in load.
     */
    constructor(pageLoader: Function2<*, *, *>) : this(1, pageLoader)

    val invalidationTracker = InvalidationTracker(6)

    suspend fun load(params: PagingSource.LoadParams<Int>): PagingSource.LoadResult.Page<Int, *> {
        // The first load has no key, so it starts at page 0.
        val key = params.key ?: 0
        val result = withContext(Dispatchers.IO) {
            when (kind) {
                0 -> loadMediaPage(
                    pageSize = params.loadSize,
                    pageIndex = key,
                )

                else -> loadProductPage(
                    pageSize = params.loadSize,
                    pageIndex = key,
                )
            }
        }
        // Page 0 gets no previous key, and page 3 gets 2. Paging stops only on an empty result, so
        // a short but non-empty page 3 still requests page 4.
        return PagingSource.LoadResult.Page(
            data = result,
            prevKey = if (key > 0) key - 1 else null,
            nextKey = if (result.isNotEmpty()) key + 1 else null,
        )
    }
}
