/*
 * View model that holds an item list, starting from EmptyItems.INSTANCE, behind a read-only
 * wrapper, plus a loading flag, and starts a LoadTask as soon as it is constructed.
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

public final class ContentViewModel extends ViewModel {
    public final MutableValueFlow _items = ValueFlows.create(EmptyItems.INSTANCE);
    public final ReadOnlyValueFlow items = new ReadOnlyValueFlow(this._items);
    public final MutableValueFlow _loading = ValueFlows.create(Boolean.FALSE);

    public ContentViewModel() {
        // Launching in viewModelScope ties the task to this view model's lifetime, so clearing the
        // view model cancels it.
        Launcher.launch(ViewModelKt.getViewModelScope(this), null, null, new LoadTask(this, null, 5), 3);
    }
}
