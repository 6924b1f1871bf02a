/*
 * Gives Java a way to make two flow suspend calls, with the continuation passed as a plain
 * argument. Both methods return whatever the callee returns, which may be the coroutine-suspended
 * marker instead of a result, so callers must pass it on unchanged.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.FlowKt;

/** Flow calls that the merged coroutine bodies make with an explicit continuation. */
public final class FlowCalls {
    /** emitAll: collects the flow into the collector. */
    public static Object emitAll(FlowCollector<Object> collector, Flow<?> flow, Continuation<? super kotlin.Unit> completion) {
        return FlowKt.emitAll(collector, flow, completion);
    }

    /** emit of one value. */
    public static Object emit(FlowCollector<Object> collector, Object value, Continuation<? super kotlin.Unit> completion) {
        return collector.emit(value, completion);
    }
}
