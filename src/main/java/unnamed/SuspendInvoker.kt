/*
 * Calls a wrapped suspend function with arguments received through invoke and emits its return
 * value to the receiver passed as the first argument, as a three-argument coroutine body. kind
 * chooses how the arguments are spread: 0 passes the value as one argument, 1 takes five elements
 * from an array, and any other kind takes two. invokeSuspend is a state machine driven by label.
 * Label 0 calls the function, 1 resumes with the function's result, 2 resumes after emit has
 * finished, and any other label raises an error. savedCompletion keeps the receiver across the
 * function call, because completion is cleared before that call.
 */
package unnamed

/**
 * Coroutine body that calls a suspend function with the values it receives and emits the
 * result to a collector. [kind] selects the arity of the wrapped function.
 */
class SuspendInvoker : SuspendLambdaBase, SuspendFunction2 {
    /**
     * Holds the emit receiver only while the wrapped function may be suspended. It is restored in
     * the label 1 branch and cleared before emit.
     */
    var savedCompletion: ActionMessage? = null
    /**
     * 0 before the first run, 1 while the wrapped function runs, 2 while emit runs. It is set
     * before each call, so a resume lands in the matching branch.
     */
    var label: Byte = 0
    var completion: ActionMessage? = null
    var arguments: Any? = null
    val kind: Byte
    val function: SuspendFunctionBase

    /**
     * Fixes kind 1, so an instance made here spreads a five-element array.
     */
    constructor(continuation: CoroutineContinuation?, function: SuspendFunction5) : super(3, continuation) {
        kind = 1
        this.function = function
    }

    /**
     * Takes the kind explicitly. invoke uses this constructor for kinds 0 and 2 after casting
     * function to the matching arity type.
     */
    constructor(function: SuspendFunctionBase, continuation: CoroutineContinuation?, kind: Byte) : super(3, continuation) {
        this.kind = kind
        this.function = function
    }

    /**
     * Each call makes a new instance with the same function and kind, stores p1 as completion and
     * p2 as arguments, and starts it with the unit value, with p3 as the continuation. A function
     * of the wrong arity type fails the cast here.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val kind = this.kind
        val unit = UnitValue.INSTANCE
        val function = this.function
        val outerFunction = p1 as ActionMessage?
        when (kind) {
            0.toByte() -> {
                val continuation = p3 as CoroutineContinuation?
                val invoker = SuspendInvoker(function as SuspendFunction1, continuation, 0)
                invoker.completion = outerFunction
                invoker.arguments = p2
                return invoker.invokeSuspend(unit)
            }
            1.toByte() -> {
                val argument = p2 as Array<*>?
                val continuation = p3 as CoroutineContinuation?
                val invoker = SuspendInvoker(continuation, function as SuspendFunction5)
                invoker.completion = outerFunction
                invoker.arguments = argument
                return invoker.invokeSuspend(unit)
            }
            else -> {
                val argument = p2 as Array<*>?
                val continuation = p3 as CoroutineContinuation?
                val invoker = SuspendInvoker(function as SuspendFunction2, continuation, 2)
                invoker.completion = outerFunction
                invoker.arguments = argument
                return invoker.invokeSuspend(unit)
            }
        }
    }

    /**
     * Returns COROUTINE_SUSPENDED whenever the function call or emit suspends, and otherwise
     * returns the unit value after emitting.
     */
    override fun invokeSuspend(result: Any?): Any? {
        val kind = this.kind
        var unit: Any? = UnitValue.INSTANCE
        val function = this.function
        val suspended = CoroutineMarker.COROUTINE_SUSPENDED
        when (kind) {
            0.toByte() -> {
                var completion = this.completion
                val argument = this.arguments
                val label = this.label
                val value: Any?
                if (label.toInt() != 0) {
                    if (label.toInt() != 1) {
                        // Label 2 means emit has already completed, so only the failure check
                        // remains.
                        if (label.toInt() == 2) {
                            ResultUtils.throwOnFailure(result)
                            return unit
                        }
                        Errors.raise("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // Coming back from a suspended function call, the receiver is taken from
                    // savedCompletion and the resume value is the function's result.
                    completion = savedCompletion
                    ResultUtils.throwOnFailure(result)
                    value = result
                } else {
                    ResultUtils.throwOnFailure(result)
                    val function = function as SuspendFunction1
                    this.completion = null
                    this.arguments = null
                    savedCompletion = completion
                    this.label = 1
                    // If this returns a value at once, the code falls through and emits it without
                    // a resume.
                    value = function.invoke(argument, this)
                    if (value === suspended) {
                        return suspended
                    }
                }
                this.completion = null
                this.arguments = null
                savedCompletion = null
                this.label = 2
                // completion must not be null here, or the !! throws. If p1 was null in invoke,
                // the function still runs first and the failure comes only at emit.
                if (completion!!.emit(value, this) !== suspended) {
                    return unit
                }
                unit = suspended
                return unit
            }
            1.toByte() -> {
                var completion = this.completion
                val argument = this.arguments as Array<*>?
                val label = this.label
                val value: Any?
                if (label.toInt() != 0) {
                    if (label.toInt() != 1) {
                        if (label.toInt() == 2) {
                            ResultUtils.throwOnFailure(result)
                            return unit
                        }
                        Errors.raise("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    completion = savedCompletion
                    ResultUtils.throwOnFailure(result)
                    value = result
                } else {
                    ResultUtils.throwOnFailure(result)
                    val function = function as SuspendFunction5
                    // arguments must be a non-null array of at least five elements, or the !! or
                    // the indexing throws before the function is called. Extra elements are
                    // ignored.
                    val first = argument!![0]
                    val second = argument[1]
                    val third = argument[2]
                    val fourth = argument[3]
                    val fifth = argument[4]
                    this.completion = null
                    this.arguments = null
                    savedCompletion = completion
                    this.label = 1
                    value = function.invoke(first, second, third, fourth, fifth, this)
                    if (value === suspended) {
                        return suspended
                    }
                }
                this.completion = null
                this.arguments = null
                savedCompletion = null
                // As in the other branches, label becomes 2 before emit, so a resume after a
                // suspended emit returns unit without calling the function again.
                this.label = 2
                if (completion!!.emit(value, this) !== suspended) {
                    return unit
                }
                unit = suspended
                return unit
            }
            else -> {
                var completion = this.completion
                val argument = this.arguments as Array<*>?
                val label = this.label
                val value: Any?
                if (label.toInt() != 0) {
                    if (label.toInt() != 1) {
                        if (label.toInt() == 2) {
                            ResultUtils.throwOnFailure(result)
                            return unit
                        }
                        Errors.raise("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    completion = savedCompletion
                    ResultUtils.throwOnFailure(result)
                    value = result
                } else {
                    ResultUtils.throwOnFailure(result)
                    val function = function as SuspendFunction2
                    // Needs a non-null array of at least two elements. For example, an array of
                    // three passes only the first two.
                    val first = argument!![0]
                    val second = argument[1]
                    this.completion = null
                    this.arguments = null
                    savedCompletion = completion
                    this.label = 1
                    value = function.invoke(first, second, this)
                    if (value === suspended) {
                        return suspended
                    }
                }
                this.completion = null
                this.arguments = null
                savedCompletion = null
                this.label = 2
                if (completion!!.emit(value, this) !== suspended) {
                    return unit
                }
                unit = suspended
                return unit
            }
        }
    }
}
