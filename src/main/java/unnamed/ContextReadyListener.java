/*
 * Called back once an activity's context is ready, and fetches that activity's component. kind
 * picks how activity is cast: 0 as CallActivity, anything else as MainActivity.
 */
package unnamed;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.velmevan.www.koler.ui.call.CallActivity;
import com.velmevan.www.koler.ui.main.MainActivity;

/** Joins an activity to the object graph once its context is ready; kind 0 is CallActivity, kind 1 MainActivity. */
public final class ContextReadyListener implements OnContextAvailableListener {
    public final Object activity;
    public final byte kind;

    public ContextReadyListener(Object activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onContextAvailable(Context context) {
        if (kind == 0) {
            CallActivity callActivity = (CallActivity) activity;
            // injected is set before component() runs, so a repeated callback never calls it
            // twice.
            if (!callActivity.injected) {
                callActivity.injected = true;
                callActivity.component();
            }
            return;
        }
        MainActivity mainActivity = (MainActivity) activity;
        if (!mainActivity.injected) {
            mainActivity.injected = true;
            mainActivity.component();
        }
    }
}
