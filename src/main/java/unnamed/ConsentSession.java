/*
 * Holds the state of a scrollable area whose deltas are handled by a Mapper from Float to Float.
 * dispatchDelta passes each delta to onDelta and returns the amount that Mapper reports. scroll
 * runs the given block through ScopeUtils.runScoped, wrapped in a SuspendBlock that gets this
 * controller, the dispatcher type and the block. It returns the suspension marker when the block
 * suspends, and Unit otherwise. The three flags start false.
 */
package unnamed;

public final class ConsentSession implements ScrollableController {
    public final Mapper onDelta;
    public final SessionScope scope;
    public final MutatorLock lock;
    public final MutableValue scrolling;
    public final MutableValue forwardState;
    public final MutableValue backwardState;

    public ConsentSession(Mapper onDelta) {
        this.onDelta = onDelta;
        this.scope = new SessionScope(this);
        this.lock = new MutatorLock();
        Boolean bool = Boolean.FALSE;
        this.scrolling = ViewUtils.stateOf(bool);
        this.forwardState = ViewUtils.stateOf(bool);
        this.backwardState = ViewUtils.stateOf(bool);
    }

    @Override
    public final boolean isScrollInProgress() {
        // Reads the scrolling state value, so it reports true only after something has set that
        // state.
        return ((Boolean) this.scrolling.getValue()).booleanValue();
    }

    @Override
    public final Object scroll(DispatcherType dispatcherType, ComposableBlock composableBlock, ResumableBase resumableBase) {
        Object p = ScopeUtils.runScoped(new SuspendBlock(this, dispatcherType, composableBlock, (ResumableBase) null, (byte) 11), resumableBase);
        if (p == CoroutineIntrinsics.COROUTINE_SUSPENDED) {
            return p;
        }
        return UnitValue.INSTANCE;
    }

    @Override
    public final float dispatchDelta(float f) {
        return ((Number) this.onDelta.invoke(Float.valueOf(f))).floatValue();
    }
}
