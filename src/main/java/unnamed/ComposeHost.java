/*
 * Supplies an activity's Compose content: the call screen for kind 4 and the main screen for any
 * other kind.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import com.velmevan.www.koler.ui.call.CallActivity;
import com.velmevan.www.koler.ui.main.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** An activity's composable content; kind 18 is the main screen, kind 4 the call screen. */
public final class ComposeHost implements Function2<Composer, Integer, Unit> {
    public final Object host;
    public final byte kind;

    public ComposeHost(Object host, byte kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public final Unit invoke(Composer composer, Integer changed) {
        // When the low two bits are 2 and the composer is skipping, the whole body is skipped, as
        // Compose's generated lambdas do.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else if (kind == 4) {
            CallScreenKt.CallScreen((CallActivity) host, composer, 0);
        } else {
            MainScreenKt.MainScreen((MainActivity) host, composer, 0);
        }
        return Unit.INSTANCE;
    }
}
