// Stand-in for the lifecycle library's AndroidViewModel (an AAR that Maven can't put on the class path).
package androidx.lifecycle;

import android.app.Application;

public class AndroidViewModel extends ViewModel {
	private final Application application;

	public AndroidViewModel(Application application) {
		this.application = application;
	}

	@SuppressWarnings("unchecked")
	public <T extends Application> T getApplication() {
		return (T) application;
	}
}
