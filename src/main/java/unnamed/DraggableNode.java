/*
 * A draggable gesture node that turns user drags into mutations of a shared drag state and starts
 * fling coroutines when its checks allow. handleUserInput runs the drag through dragState's
 * mutator scope at user-input priority and passes suspension back. startFlingAnimation and
 * dispatchFling launch in the node's scope only when the node is enabled and flingCheck is not
 * FlingChecks.UNSET or postFlingCheck is not FlingChecks.CANCEL, respectively.
 */
package unnamed;

public final class DraggableNode extends DraggableBase {

    /**
     * Its scope must be a MutatorScope, since handleUserInput casts it.
     */
    public MappedSource dragState;

    public SuspendFunction2 flingCheck;

    public SuspendFunction2 postFlingCheck;

    public boolean canFling;

    @Override
    public final Object handleUserInput(GestureContext gestureContext, DragTarget dragTarget) {
        DragDelegate dragDelegate = this.delegate;
        UnitValue unitValue = UnitValue.INSTANCE;
        // With no delegate the input is ignored and the unit value is returned at once.
        if (dragDelegate != null) {
            MappedSource mappedSource = this.dragState;
            GestureContext dragContext = new GestureContext(gestureContext, this, dragDelegate, null, (byte) 4);
            MutatorScope mutatorScope = (MutatorScope) mappedSource.scope;
            Select1 select1 = new Select1(mappedSource, dragContext, null);
            Object mutate = mutatorScope.mutate(DispatcherType.UserInput, select1, dragTarget);
            CoroutineIntrinsics coroutineIntrinsics = CoroutineIntrinsics.COROUTINE_SUSPENDED;
            // Any finished result collapses to the unit value; only COROUTINE_SUSPENDED is passed
            // back, which tells the caller's coroutine to suspend until the mutation resumes it.
            if (mutate != coroutineIntrinsics) {
                mutate = unitValue;
            }
            if (mutate == coroutineIntrinsics) {
                return mutate;
            }
        }
        return unitValue;
    }

    @Override
    public final void startFlingAnimation(long j) {
        if (this.enabled && !ObjectEquality.isEqual(this.flingCheck, FlingChecks.UNSET)) {
            CoroutineUtils.launch(getScope(), null, new FlingAnimation(this, j, null), 1);
        }
    }

    @Override
    public final void dispatchFling(Velocity velocity) {
        // Besides being enabled, a post-fling needs a delegate; without one nothing is launched.
        if (this.enabled && !ObjectEquality.isEqual(this.postFlingCheck, FlingChecks.CANCEL)) {
            DragDelegate dragDelegate = this.delegate;
            if (dragDelegate != null) {
                CoroutineUtils.launch(getScope(), null, new GestureContext(this, velocity, dragDelegate, null, (byte) 5), 1);
            }
        }
    }

    @Override
    public final boolean isFlinging() {
        return this.canFling;
    }

    public DraggableNode(Mapper mapper, boolean z, SuspendAction suspendAction, DragDelegate dragDelegate) {
        super(mapper, z, suspendAction, dragDelegate);
    }
}
