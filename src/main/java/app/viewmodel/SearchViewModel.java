/*
 * Keeps an item list state that starts as EmptyItems, a read-only view of it and a loading flag
 * that starts false, and at construction starts a ViewModelJob built with this model and 9.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.jobs.ViewModelJob;

import collections.EmptyItems;

import flow.MutableStateStream;
import flow.ReadOnlyStateStream;
import flow.Streams;

import scope.Launcher;

public final class SearchViewModel extends ViewModel {

    public final MutableStateStream state = Streams.mutableState(EmptyItems.INSTANCE);
    public final ReadOnlyStateStream stateFlow = new ReadOnlyStateStream(state);
    public final MutableStateStream loading = Streams.mutableState(Boolean.FALSE);

    public SearchViewModel() {
        // Runs in viewModelScope, so the job is cancelled together with the model; the streams
        // above are already assigned.
        Launcher.launch(ViewModelKt.getViewModelScope(this), null, null, new ViewModelJob(this, null, 9), 3);
    }

}
