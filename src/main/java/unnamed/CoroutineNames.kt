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
