/*
 * Runs one of four suspend bodies picked by variant: 1 calls store.update, 2 runs a ContactFlow
 * through EmojiLoadCallback.runScoped, and 0 or 3 call read on the store's current value. invoke
 * drives a fresh copy made by create once. The started flag limits the work to the first
 * invokeSuspend call, and later calls return the resumed result, or Unit for variant 1.
 */
package unnamed

class PreferenceCoroutine(
    val store: PreferenceStore,
    completion: Resumable?,
    val variant: Byte,
) : SuspendBody(2, completion), Invocable2 {
    var started: Boolean = false

    /**
     * This constructor fixes the variant at 2 and ignores the ScopeTag; create calls it with a
     * null tag.
     */
    constructor(store: PreferenceStore, tag: ScopeTag?, completion: Resumable?) : this(store, completion, 2)

    override operator fun invoke(first: Any?, second: Any?): Any? {
        return when (variant.toInt()) {
            1 -> {
                val event = first as Event?
                (create(second as Resumable?, event) as PreferenceCoroutine).invokeSuspend(Unit)
            }

            2 -> {
                val scope = first as TaskScope?
                (create(second as Resumable?, scope) as PreferenceCoroutine).invokeSuspend(Unit)
            }

            else -> {
                // create ignores its value argument for every variant, so this Boolean never
                // reaches the copy.
                val value = first as Boolean
                (create(second as Resumable?, value) as PreferenceCoroutine).invokeSuspend(Unit)
            }
        }
    }

    override fun create(completion: Resumable?, value: Any?): Resumable {
        return when (variant.toInt()) {
            0 -> PreferenceCoroutine(store, completion, 0)
            1 -> PreferenceCoroutine(store, completion, 1)
            2 -> PreferenceCoroutine(store, null, completion)
            else -> PreferenceCoroutine(store, completion, 3)
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = SuspendMarker.COROUTINE_SUSPENDED
        return when (variant.toInt()) {
            1 -> {
                ResultUtils.throwOnFailure(result)
                if (!started) {
                    started = true
                    if (store.update(this) == suspended) {
                        return suspended
                    }
                }
                Unit
            }

            2 -> {
                ResultUtils.throwOnFailure(result)
                if (started) {
                    // On resume, the value the suspended runScoped call produced is returned as
                    // this body's result.
                    result
                } else {
                    val flow = ContactFlow(store, null, 0)
                    started = true
                    EmojiLoadCallback.runScoped(flow, this)
                }
            }

            else -> {
                ResultUtils.throwOnFailure(result)
                if (started) {
                    result
                } else {
                    val backingKey = store.current()
                    started = true
                    // Whatever read returns, including the suspend marker, is passed straight back
                    // to the caller.
                    backingKey.read()
                }
            }
        }
    }
}
