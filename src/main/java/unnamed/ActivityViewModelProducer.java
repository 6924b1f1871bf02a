/*
 * Supplies one of the activity's view-model inputs on demand, chosen by kind, so a lazy view model
 * reads it only when first used.
 */
package unnamed;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;

/** What an activity's view-model lazy reads: kind 0 the factory, 1 the store, 2 the creation extras. */
public final class ActivityViewModelProducer implements Function0<Object> {
    public final ComponentActivity activity;
    public final byte kind;

    public ActivityViewModelProducer(ComponentActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return activity.getDefaultViewModelProviderFactory();
            case 1:
                return activity.getViewModelStore();
            // Every kind other than 0 and 1 gives the creation extras.
            default:
                return activity.getDefaultViewModelCreationExtras();
        }
    }
}
