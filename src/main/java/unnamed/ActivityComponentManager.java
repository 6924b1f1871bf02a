/*
 * Gives an activity the application's AppComponent and lazily keeps the activity's default
 * view-model creation extras.
 */
package unnamed;

import androidx.activity.ComponentActivity;

import com.velmevan.www.koler.KolerApplication;

/** An activity's link to the app's object graph. */
public final class ActivityComponentManager implements ComponentHolder {
    public final ComponentActivity activity;
    public CreationExtrasHolder extrasHolder;

    public ActivityComponentManager(ComponentActivity activity) {
        this.activity = activity;
    }

    /** Keeps the activity's creation extras, from which its view models take their saved state. */
    public final void keepCreationExtras() {
        // Both null checks make repeated calls keep the first holder and the first extras read.
        if (extrasHolder == null) {
            extrasHolder = new CreationExtrasHolder();
        }
        if (extrasHolder.extras == null) {
            extrasHolder.extras = activity.getDefaultViewModelCreationExtras();
        }
    }

    /** The app's AppComponent. */
    @Override
    public final Object component() {
        // The activity's application must be KolerApplication; any other class throws
        // ClassCastException.
        return ((KolerApplication) activity.getApplication()).component();
    }
}
