/*
 * Dispatches a bound function reference to its ContactCallbacks receiver, with kind choosing the
 * callback.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

/** A bound reference to one of the dialpad's no-argument callbacks: 14 call, 15 delete, 16 long delete. */
public final class ActionReference extends FunctionReferenceImpl implements Function0 {
    public final byte kind;

    public ActionReference(int arity, Object receiver, Class owner, String name, String signature, int flags, byte kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // The receiver stored by the superclass must be a ContactCallbacks; any other type throws
        // ClassCastException.
        ContactCallbacks callbacks = (ContactCallbacks) this.receiver;
        if (kind == 14) {
            callbacks.onCallClick();
        } else if (kind == 15) {
            callbacks.onDeleteClick();
        } else {
            // Every kind other than 14 and 15 runs the long-delete callback.
            callbacks.onDeleteLongClick();
        }
        return UnitValue.INSTANCE;
    }
}
