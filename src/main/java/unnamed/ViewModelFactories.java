/*
 * Gives an activity a ViewModelFactory wired to the app's AppComponent.
 */
package unnamed;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

/** The activity side of the object graph. */
public final class ViewModelFactories {
    /** The activity's view-model factory: the app's view models from AppComponent, others from delegate. */
    public static ViewModelProvider.Factory forActivity(ComponentActivity activity, ViewModelProvider.Factory delegate) {
        // The activity must implement ComponentHolder and hold an AppComponent, otherwise these
        // casts throw ClassCastException.
        AppComponent component = (AppComponent) ((ComponentHolder) activity).component();
        return new ViewModelFactory(component, delegate);
    }
}
