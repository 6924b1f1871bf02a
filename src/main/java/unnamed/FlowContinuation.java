/*
 * A suspension frame for FlowMerger.collect. On resume it stores the result, marks label, and
 * calls collect again with itself, so collect continues from this frame's saved source and label.
 */
package unnamed;

public final class FlowContinuation extends SuspendFrame {
    public final FlowMerger flow;

    public FlowContinuation(FlowMerger flow, SuspendFrame continuation) {
        super(continuation);
        this.flow = flow;
    }

    public SourceLock source;

    public int label;

    public Object result;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR sets only the sign bit, so the lower bits of label stay as they were.
        this.label |= Integer.MIN_VALUE;
        return flow.collect(this);
    }
}
