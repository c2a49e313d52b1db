// Stand-in for the lifecycle library's view-model scope class: a scope on the view model's context.
package scopes;

import kotlin.coroutines.CoroutineContext;

public class ViewModelScope implements z4.a_2 {
	private final CoroutineContext context;

	public ViewModelScope(CoroutineContext context) {
		this.context = context;
	}

	@Override
	public CoroutineContext getCoroutineContext() {
		return context;
	}
}
