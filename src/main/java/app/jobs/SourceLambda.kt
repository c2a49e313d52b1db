/*
 * Supplies page sources to a Pager: each invoke builds a new ProviderPageSource for variant 17 and
 * throws for any other variant. ProviderPageSource loads numbered pages of the providers' items,
 * starting at page 0, and returns the neighbouring keys so paging can step both ways. A short page
 * marks the end of the items. Network and HTTP failures become LoadResult.Error, so paging reports
 * an error instead of throwing.
 */
package app.jobs

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.viewmodel.StreamingViewModel
import com.example.jellyclient2025.api.MovieItem
import com.example.jellyclient2025.api.fetch
import http.HttpStatusError
import java.io.IOException

/** Makes a page source, picked by variant, for each refresh of a pager. */
class SourceLambda(
    private val variant: Int,
    private val owner: Any,
    private val providerName: String,
) : () -> PagingSource<Int, MovieItem> {
    override fun invoke(): PagingSource<Int, MovieItem> = when (variant) {
        // owner has to be a StreamingViewModel; anything else throws ClassCastException on the
        // first refresh.
        17 -> ProviderPageSource(owner as StreamingViewModel, providerName)
        else -> throw IllegalArgumentException("no page source for variant $variant")
    }
}

/**
 * The backend's items of the providers named (comma-separated), 20 a page. The view model's api is
 * read when a page loads, not before: the provider rows are built while the view model's fields are
 * still being set.
 */
private class ProviderPageSource(private val viewModel: StreamingViewModel, private val providerNames: String) :
    PagingSource<Int, MovieItem>() {
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, MovieItem> {
        // The first load has no key and starts at page 0.
        val page = params.key ?: 0
        return try {
            val items = viewModel.api.getProviderItems(providerNames, page, PAGE_SIZE).fetch()
            // Page 0 has no previous page, and a page with fewer than 20 items is taken as the
            // last. Example: page 3 with 20 items gives keys 2 and 4, and with 7 items it gives 2
            // and null. With exactly 40 items, one more request is made and returns an empty page.
            LoadResult.Page(items, if (page == 0) null else page - 1, if (items.size < PAGE_SIZE) null else page + 1)
        } catch (e: IOException) {
            LoadResult.Error(e)
        } catch (e: HttpStatusError) {
            LoadResult.Error(e)
        }
    }

    /**
     * Returning null makes every refresh start again from page 0 instead of near the scrolled
     * position.
     */
    override fun getRefreshKey(state: PagingState<Int, MovieItem>): Int? = null

    private companion object {
        /**
         * The same value is sent as the request's page size, so the short-page test compares
         * against what was asked for.
         */
        const val PAGE_SIZE = 20
    }
}
