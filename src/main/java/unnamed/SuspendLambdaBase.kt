/*
 * Gives suspend lambdas a common base over Kotlin's internal SuspendLambda; the file-level
 * suppressions are what let this class reach and extend it. The final override sends every
 * resumption through invokeBody, so subclasses work with plain values instead of Result.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * The coroutine base of the app's merged suspend lambdas: Kotlin's SuspendLambda, whose
 * invokeSuspend the subclasses write as invokeBody. invokeBody gets the resumed value; a failure is
 * thrown before it, as the first thing each body does with it is throwOnFailure.
 */
abstract class SuspendLambdaBase(arity: Int, completion: Continuation<Any?>?) : SuspendLambda(arity, completion) {
    /**
     * Returns the body's result or COROUTINE_SUSPENDED, as invokeSuspend must.
     */
    abstract fun invokeBody(result: Any?): Any?

    final override fun invokeSuspend(result: Result<Any?>): Any? = invokeBody(result.getOrThrow())

    /** A fresh copy that resumes completion and holds value; the bodies that are started anew write it. */
    open fun create(completion: Continuation<Any?>?, value: Any?): Continuation<Any?> = throw UnsupportedOperationException("create")
}
