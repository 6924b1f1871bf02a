package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn

// Minified names of Kotlin and kotlinx.coroutines pieces in the merged coroutine bodies.

/** A continuation. */
typealias iw = Continuation<Any?>

/** A flow collector. */
typealias vb0 = FlowCollector<Any?>

/** emit of one value, with an explicit continuation. */
fun vb0.m(value: Any?, completion: iw): Any? = hh.emit(this, value, completion)

object q82 {
    @JvmField
    val a: Unit = Unit
}

object rx {
    @JvmField
    val COROUTINE_SUSPENDED: Any = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
}

object iw0 {
    @JvmStatic
    fun M(result: Any?) = hh.throwOnFailure(result)
}

object g90 {
    @JvmStatic
    fun q(message: String): Nothing = throw IllegalStateException(message)
}

object kh {
    @JvmStatic
    fun A(flow: Flow<Any?>, context: CoroutineContext): Flow<Any?> = flow.flowOn(context)
}

// The same pieces under the names ContactMatchLookup gives them.

typealias SuspendLambdaBase = qz1

typealias CoroutineContinuation = Continuation<Any?>

typealias ActionMessage = FlowCollector<Any?>

typealias FlowSource = Flow<Any?>

typealias CoroutineMarker = rx

// ... and under the names ForegroundNotificationCoroutine gives them.

typealias SuspendBody = qz1

typealias Invocable2 = Function2<Any?, Any?, Any?>

typealias Resumable = Continuation<Any?>

typealias SuspendMarker = rx

object ResultUtils {
    @JvmStatic
    fun throwOnFailure(result: Any?) = hh.throwOnFailure(result)
}

object Errors {
    @JvmStatic
    fun raise(message: String): Nothing = throw IllegalStateException(message)
}

object MessagesHelper {
    /** emitAll with an explicit continuation. */
    @JvmStatic
    fun emitAll(collector: FlowCollector<Any?>?, flow: Flow<Any?>, completion: Continuation<Any?>): Any? = hh.y(collector, flow, completion)
}
