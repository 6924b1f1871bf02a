/*
 * Runs a stored zero-argument action, with kind choosing the action.
 */
package unnamed;

import androidx.compose.runtime.State;
import kotlin.jvm.functions.Function0;

/** A callback bound to two values: kind 17 runs both functions, kind 22 adds the dialpad's number as a contact. */
public final class BoundCallback implements Function0 {
    /**
     * The types of first and second depend on kind, so each cast below holds only for the matching
     * kind.
     */
    public final Object first;
    public final Object second;
    public final byte kind;

    public BoundCallback(Object first, Object second, byte kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Kind 17 calls first and then second, in that order. Any other kind expects first to be a
        // ContactHandle and second a State holding a ContactState.
        if (kind == 17) {
            ((Function0) first).invoke();
            ((Function0) second).invoke();
        } else {
            ((ContactHandle) first).addContact(((ContactState) ((State) second).getValue()).phoneNumber);
        }
        return UnitValue.INSTANCE;
    }
}
