/*
 * Starts the app and owns the screens' view models. onCreate loads the preferences, points the
 * backend client at them and builds a provider over this activity's own store. It then asks for
 * every screen's view model once, so all exist before any screen needs one. The factory reads
 * prefs, so prefs must be set before the first view model is requested. onDestroy clears the
 * store, which ends every view model made here.
 */
package app;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

import app.prefs.AppPreferences;
import app.viewmodel.ContentViewModel;
import app.viewmodel.DetailViewModel;
import app.viewmodel.DetailViewModel2;
import app.viewmodel.HomeViewModel;
import app.viewmodel.LibraryViewModel;
import app.viewmodel.LoginViewModel;
import app.viewmodel.PlayerViewModel;
import app.viewmodel.SearchViewModel;
import app.viewmodel.StreamingViewModel;
import app.viewmodel.UpdateViewModel;

import com.example.jellyclient2025.api.BackendRetrofitClient;
import com.example.jellyclient2025.api.JellyfinApi;

import java.util.List;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

/**
 * The app's start: the preferences, the APIs they point at, and the view models of the screens,
 * which are cleared when the activity ends.
 */
public final class MainActivity extends Activity {
    /**
     * android.app.Activity keeps no view model store of its own, so this one holds one instance
     * per class until clear is called.
     */
    private final ViewModelStore viewModelStore = new ViewModelStore();
    private AppPreferences prefs;
    private ViewModelProvider viewModels;

    /** Makes the view models that take arguments; the others have none. */
    private final ViewModelProvider.Factory factory = new ViewModelProvider.Factory() {
        @Override
        public <T extends ViewModel> T create(KClass<T> modelClass, CreationExtras extras) {
            // The checks below compare exact Java classes, so a subclass of one of these three
            // view models falls through to the reflective path.
            Class<T> type = JvmClassMappingKt.getJavaClass(modelClass);
            // The address is read when the view model is made, which is once per activity because
            // the store caches it. A server address changed later doesn't reach this
            // LoginViewModel's API.
            if (type == LoginViewModel.class) return type.cast(new LoginViewModel(JellyfinApi.create(prefs.getServerUrl()), prefs));
            if (type == UpdateViewModel.class) return type.cast(new UpdateViewModel(prefs));
            if (type == PlayerViewModel.class) return type.cast(new PlayerViewModel(getApplication(), new t.e2_2()));
            try {
                // Every other view model needs a no-argument constructor that can be called from
                // here. If there is none, or it is inaccessible, the failure comes out as
                // IllegalArgumentException naming the class.
                return type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Cannot create " + type.getName(), e);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = new AppPreferences(this);
        BackendRetrofitClient.INSTANCE.init(prefs);
        // The extras are empty because the factory ignores them and takes its inputs from the
        // activity's fields.
        viewModels = ViewModelProvider.Companion.create(viewModelStore, factory, CreationExtras.Empty.INSTANCE);
        for (Class<? extends ViewModel> type : List.of(LoginViewModel.class, HomeViewModel.class, ContentViewModel.class, DetailViewModel.class,
                DetailViewModel2.class, LibraryViewModel.class, SearchViewModel.class, StreamingViewModel.class, UpdateViewModel.class, PlayerViewModel.class)) {
            viewModel(type);
        }
    }

    /** This activity's view model of that type. */
    public <T extends ViewModel> T viewModel(Class<T> type) {
        // The provider takes Kotlin classes, so the type is converted here. Repeated calls for the
        // same type return the same object until onDestroy.
        return viewModels.get(JvmClassMappingKt.getKotlinClass(type));
    }

    @Override
    protected void onDestroy() {
        // The store is cleared before the superclass call, so each view model's onCleared runs
        // while the activity is still being destroyed.
        viewModelStore.clear();
        super.onDestroy();
    }
}
