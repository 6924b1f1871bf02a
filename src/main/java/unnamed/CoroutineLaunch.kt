package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** A coroutine a screen launches; kind 19: the missed calls were shown, so they are marked seen. */
class CoroutineLaunch(val kind: Byte, val completion: Continuation<Any?>?, val payload: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        (payload as MainViewModel).missedCallNotifier?.markSeen()
    }
}
