/*
 * Builds a Pager from the settings' config and a SourceFactory and keeps only its flow of
 * PagingData for collectors.
 */
package app.coroutines;

import androidx.paging.Pager;

import kotlinx.coroutines.flow.Flow;

/**
 * The paged items that a page-source factory gives, through androidx.paging's Pager.
 */
public final class PageSource {
    public final Flow flow;

    @SuppressWarnings({"rawtypes", "unchecked"})
    public PageSource(SourceFactory factory, PageSettings settings) {
        // The initial key is null, so the first load sees params.key == null, which
        // ProviderPageSource reads as page 0.
        flow = new Pager(settings.config, null, factory).getFlow();
    }
}
