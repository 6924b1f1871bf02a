/*
 * Runs one of three suspend bodies picked by the variant byte: variant 0 calls the holder's
 * runWith at Default priority, variant 1 cancels the holder when its Boolean argument is false,
 * and any other variant calls runWith at UserInput priority. invoke builds a fresh instance for
 * each call and runs its invokeSuspend once.
 */
package unnamed

class BackgroundTaskCoroutine(
    val holder: CoroutineOwner,
    completion: Resumable?,
    val variant: Byte,
) : SuspendBody(2, completion), Invocable2 {
    /**
     * For the runWith variants this marks that runWith was already called, so a resume after
     * suspension goes straight to returning Unit; for variant 1 it holds the Boolean argument
     * instead.
     */
    var started: Boolean = false

    override operator fun invoke(first: Any?, second: Any?): Any? {
        return when (variant.toInt()) {
            1 -> {
                val value = first as Boolean
                // Variant 1 builds its copy directly instead of through create, and it discards
                // what invokeSuspend returns, so it always answers Unit.
                val copy = BackgroundTaskCoroutine(holder, second as Resumable?, 1)
                copy.started = value
                copy.invokeSuspend(Unit)
                Unit
            }

            else -> {
                val scope = first as TaskScope?
                (create(second as Resumable?, scope) as BackgroundTaskCoroutine).invokeSuspend(Unit)
            }
        }
    }

    override fun create(completion: Resumable?, value: Any?): Resumable {
        return when (variant.toInt()) {
            0 -> BackgroundTaskCoroutine(holder, completion, 0)
            1 -> BackgroundTaskCoroutine(holder, completion, 1).also {
                it.started = value as Boolean
            }

            else -> BackgroundTaskCoroutine(holder, completion, 2)
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = SuspendMarker.COROUTINE_SUSPENDED
        when (variant.toInt()) {
            0 -> {
                ResultUtils.throwOnFailure(result)
                if (!started) {
                    started = true
                    // runWith gets this instance as its continuation; if it returns the suspend
                    // marker, the later resume re-enters here with started already true.
                    if (holder.runWith(MutationPriority.Default, this) == suspended) {
                        return suspended
                    }
                }
            }

            1 -> {
                ResultUtils.throwOnFailure(result)
                // here the flag carries the invocation argument
                if (!started) {
                    holder.cancel()
                }
            }

            else -> {
                ResultUtils.throwOnFailure(result)
                if (!started) {
                    started = true
                    if (holder.runWith(MutationPriority.UserInput, this) == suspended) {
                        return suspended
                    }
                }
            }
        }
        return Unit
    }
}
