/*
 * Adapts a no-argument function into the factory a Pager calls. Every invoke calls the wrapped
 * function again, so each refresh gets a new page source; paging requires this because an
 * invalidated source is not reused.
 */
package app.coroutines;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;

/**
 * The page-source factory a pager calls on each refresh; it hands on to the factory it wraps. The
 * completion slot and the variant are not used.
 */
public final class SourceFactory implements Function0<Object> {
    private final Function0<?> factory;

    public SourceFactory(Function0<?> factory, Continuation<?> completion, int variant) {
        this.factory = factory;
    }

    @Override
    public Object invoke() {
        return factory.invoke();
    }
}
