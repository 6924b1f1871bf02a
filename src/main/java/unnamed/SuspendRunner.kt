/*
 * Runs a suspend action once on a stored input, as a one-argument coroutine body. invoke builds a
 * fresh instance through create, which copies kind, input and action, then starts it with the unit
 * value. The value given to invoke is not used. Kind 0 wraps the input in an OutputHolder before
 * passing it to perform, while kind 1 and any other kind pass the input as it is. The started
 * flag, set before perform, turns a later resume into a check of the result only.
 */
package unnamed

/**
 * Coroutine body that hands its input to a suspend action; kind 0 wraps the input first.
 */
class SuspendRunner : SuspendLambdaBase, SuspendFunction1 {
    /**
     * Set before perform, so a resume after the action suspended only rethrows a failed result.
     */
    var started: Boolean = false
    val kind: Byte
    val action: SuspendAction
    val input: InputSource

    /**
     * Fixes kind 0. Its parameters come in input, action order, unlike the other constructor.
     */
    constructor(input: InputSource, action: SuspendAction, continuation: CoroutineContinuation?) : super(2, continuation) {
        kind = 0
        this.input = input
        this.action = action
    }

    constructor(action: SuspendAction, input: InputSource, continuation: CoroutineContinuation?, kind: Byte) : super(2, continuation) {
        this.kind = kind
        this.action = action
        this.input = input
    }

    /**
     * p1 is cast to ReadSignal and handed to create, which ignores it, so every signal leads to
     * the same run; p2 is the continuation.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val kind = this.kind
        val unit = UnitValue.INSTANCE
        val signal = p1 as ReadSignal?
        val continuation = p2 as CoroutineContinuation?
        when (kind) {
            0.toByte() -> return (create(continuation, signal) as SuspendRunner).invokeSuspend(unit)
            1.toByte() -> return (create(continuation, signal) as SuspendRunner).invokeSuspend(unit)
            else -> return (create(continuation, signal) as SuspendRunner).invokeSuspend(unit)
        }
    }

    /**
     * Uses the constructor that matches each kind, so a copy of kind 1 or 2 keeps that kind. Kinds
     * above 2 become kind 2, which behaves like kind 1 in invokeSuspend.
     */
    override fun create(continuation: CoroutineContinuation?, value: Any?): CoroutineContinuation {
        val kind = this.kind
        val input = this.input
        val action = this.action
        when (kind) {
            0.toByte() -> return SuspendRunner(input, action, continuation)
            1.toByte() -> return SuspendRunner(action, input, continuation, 1)
            else -> return SuspendRunner(action, input, continuation, 2)
        }
    }

    /**
     * Returns COROUTINE_SUSPENDED if perform suspends, and otherwise the unit value.
     */
    override fun invokeSuspend(result: Any?): Any? {
        val kind = this.kind
        var unit: Any? = UnitValue.INSTANCE
        val input = this.input
        val action = this.action
        val suspended = CoroutineMarker.COROUTINE_SUSPENDED
        when (kind) {
            0.toByte() -> {
                val started = this.started
                if (started) {
                    if (started) {
                        ResultUtils.throwOnFailure(result)
                    } else {
                        Errors.raise("call to 'resume' before 'invoke' with coroutine")
                        unit = null
                    }
                } else {
                    ResultUtils.throwOnFailure(result)
                    // A new OutputHolder is made for every run of kind 0, so no holder is shared
                    // between runs.
                    val output = OutputHolder(input)
                    this.started = true
                    if (action.perform(output, this) === suspended) {
                        unit = suspended
                    }
                }
                return unit
            }
            1.toByte() -> {
                val started = this.started
                if (started) {
                    if (started) {
                        ResultUtils.throwOnFailure(result)
                    } else {
                        Errors.raise("call to 'resume' before 'invoke' with coroutine")
                        unit = null
                    }
                } else {
                    ResultUtils.throwOnFailure(result)
                    this.started = true
                    // Kind 1 and the other kinds hand the stored input straight to perform, with
                    // this instance as the continuation to resume.
                    if (action.perform(input, this) === suspended) {
                        unit = suspended
                    }
                }
                return unit
            }
            else -> {
                val started = this.started
                if (started) {
                    if (started) {
                        ResultUtils.throwOnFailure(result)
                    } else {
                        Errors.raise("call to 'resume' before 'invoke' with coroutine")
                        unit = null
                    }
                } else {
                    ResultUtils.throwOnFailure(result)
                    this.started = true
                    if (action.perform(input, this) === suspended) {
                        unit = suspended
                    }
                }
                return unit
            }
        }
    }
}
