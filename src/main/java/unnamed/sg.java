package unnamed;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

/** The activity side of the object graph. */
public final class sg {
    /** The activity's view-model factory: the app's view models from AppComponent, others from delegate. */
    public static ViewModelProvider.Factory v(ComponentActivity activity, ViewModelProvider.Factory delegate) {
        AppComponent component = (AppComponent) ((xg0) activity).d();
        return new ViewModelFactory(component, delegate);
    }
}
