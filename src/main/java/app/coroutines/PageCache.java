/*
 * Turns a paging flow into one that is collected once and replayed to every collector through
 * androidx.paging's cachedIn, wrapped as a ReadOnlySharedStream.
 */
package app.coroutines;

import androidx.paging.CachedPagingDataKt;

import flow.ReadOnlySharedStream;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;

/**
 * Paged items shared by all collectors while the scope lives (androidx.paging's cachedIn).
 */
public final class PageCache {
    private PageCache() {
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static ReadOnlySharedStream cache(Flow flow, CoroutineScope scope) {
        // The cache lives only as long as scope, so the scope passed here decides when the shared
        // pages are dropped.
        return new ReadOnlySharedStream(CachedPagingDataKt.cachedIn(flow, scope));
    }
}
