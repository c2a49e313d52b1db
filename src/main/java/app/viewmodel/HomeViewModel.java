/*
 * Home-screen view model that exposes an item list, starting from EmptyItems.INSTANCE, through a
 * read-only flow and starts a LoadTask on construction.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import collections.EmptyItems;

import flow.MutableValueFlow;
import flow.ReadOnlyValueFlow;
import flow.ValueFlows;

import scope.Launcher;

import tasks.LoadTask;

public final class HomeViewModel extends ViewModel {

    public final MutableValueFlow _items = ValueFlows.create((EmptyItems.INSTANCE));

    public final ReadOnlyValueFlow itemsFlow = new ReadOnlyValueFlow(_items);


    public HomeViewModel() {
        super();
        // The task lives in viewModelScope and is cancelled together with this view model.
        Launcher.launch(ViewModelKt.getViewModelScope(this), null, null, new LoadTask(this, null, 6), 3);
    }
}
