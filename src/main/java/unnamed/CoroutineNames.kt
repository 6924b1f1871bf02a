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

/** Result's throwOnFailure, as M and as throwOnFailure. */
object iw0 {
    @JvmStatic
    fun M(result: Any?) = hh.throwOnFailure(result)

    @JvmStatic
    fun throwOnFailure(result: Any?) = M(result)
}

/** The error a coroutine body raises when it is resumed before it was invoked, as q and as raise. */
object g90 {
    @JvmStatic
    fun q(message: String): Nothing = throw IllegalStateException(message)

    @JvmStatic
    fun raise(message: String): Nothing = q(message)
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

typealias MessagesHelper = hh

// ... and under the names ForegroundNotificationCoroutine gives them.

typealias SuspendBody = qz1

typealias Invocable2 = Function2<Any?, Any?, Any?>

typealias Resumable = Continuation<Any?>

typealias SuspendMarker = rx

typealias ResultUtils = iw0

typealias Errors = g90
