/*
 * Holds the state of a call to store.j. On resume it saves the result in input, sets the top bit
 * of label while keeping the lower bits, and calls store.j again with itself.
 */
package unnamed;

public final class SuspendLambdaState extends jw {
    public Object input;
    public int label;
    public final d00 store;
    public gl1 heldValue;

    public SuspendLambdaState(d00 store, jw completion) {
        super(completion);
        this.store = store;
    }

    @Override
    public final Object s(Object result) {
        this.input = result;
        this.label |= Integer.MIN_VALUE;
        return this.store.j(null, false, this);
    }
}
