/*
 * A suspension frame for Loader.load. On resume it stores the result, sets the sign bit of label,
 * and calls load with null and itself, so load continues from this frame's saved loader, cursor
 * and label.
 */
package unnamed;

public final class LoadContinuation extends SuspendFrame {
    public LoadContinuation(Completion continuation) {
        super(continuation);
    }

    public LoadingRegistry loader;
    public NodeWalker cursor;
    public int label;
    public Object result;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return Loader.load(null, this);
    }
}
