/*
 * A continuation that, when resumed, stores the result, re-enters owner.dispatchResult with
 * itself, and reports suspension.
 */
package unnamed;

public final class SuspendingContinuation extends ResumableBase {

   public Object result;
   public int label;
   public final ResultDispatcher owner;

   public SuspendingContinuation(ResultDispatcher owner, ResumableBase completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sets the sign bit and keeps the lower bits, so label 1 becomes Integer.MIN_VALUE | 1.
      this.label |= Integer.MIN_VALUE;
      owner.dispatchResult(null, this);
      return CoroutineIntrinsics.COROUTINE_SUSPENDED;
   }

}
