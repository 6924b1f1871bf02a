package unnamed;

import androidx.activity.ComponentActivity;

import com.velmevan.www.koler.KolerApplication;

/** An activity's link to the app's object graph. */
public final class y1 implements xg0 {
    public final ComponentActivity activity;
    public bf0 i;

    public y1(ComponentActivity activity) {
        this.activity = activity;
    }

    /** Keeps the activity's creation extras, from which its view models take their saved state. */
    public final void b() {
        if (i == null) {
            i = new bf0();
        }
        if (i.b == null) {
            i.b = activity.getDefaultViewModelCreationExtras();
        }
    }

    /** The app's AppComponent. */
    @Override
    public final Object d() {
        return ((KolerApplication) activity.getApplication()).component();
    }
}
