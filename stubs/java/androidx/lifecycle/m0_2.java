// Stand-in for the lifecycle library's compiled viewModelScope accessor; hands on to ViewModelKt.
package androidx.lifecycle;

import scopes.ViewModelScope;

public final class m0_2 {
	private m0_2() {
	}

	/** The view model's own scope: the same job and dispatcher as ViewModelKt.getViewModelScope. */
	public static ViewModelScope h(ViewModel viewModel) {
		return new ViewModelScope(ViewModelKt.getViewModelScope(viewModel).getCoroutineContext());
	}
}
