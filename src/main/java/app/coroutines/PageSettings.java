/*
 * Holds a PagingConfig built once from page size, prefetch distance and the placeholder switch,
 * for PageSource to hand to its Pager.
 */
package app.coroutines;

import androidx.paging.PagingConfig;

/**
 * Paging settings, handed on to androidx.paging's PagingConfig.
 */
public final class PageSettings {
    public final PagingConfig config;

    public PageSettings(int pageSize, int prefetchDistance, boolean enablePlaceholders) {
        config = new PagingConfig(pageSize, prefetchDistance, enablePlaceholders);
    }
}
