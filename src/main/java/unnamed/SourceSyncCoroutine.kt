/*
 * Runs one of three suspendable bodies picked by kind, as a state machine. The label field records
 * the suspension point reached, and each call to s switches on kind and then on label. g copies
 * the instance's source and callback into a fresh instance with the given completion, then runs
 * that copy's s at once. Kind 0 queries a PreferenceStore for a QueryRequest and converts the
 * result. Kind 1 runs a SourceSyncBody under a new d92 element. Kind 2 either hands a number to a
 * NumberViewModel or loads one from its recents.
 */
package unnamed

// One class serves three coroutine bodies; kind picks the body.
class SourceSyncCoroutine : qz1, uf0 {
    /**
     * Suspension point reached: 0 before the first run, then 1 or 2 after a body suspends; any
     * other value sends s to g90.q and a null return.
     */
    var label: Byte = 0
    /**
     * Fixed at construction; picks which branch of g and s runs.
     */
    val kind: Byte
    /**
     * Holds the PreferenceStore for kinds 0 and 1 and the NumberViewModel for kind 2, while
     * callback holds the QueryRequest, ComposableBlock or number String in the same order.
     */
    val source: Any?
    val callback: Any?

    constructor(
        source: PreferenceStore,
        callback: ComposableBlock,
        completion: iw?
    ) : super(1, completion) {
        // The three-argument form always makes a kind 1 instance.
        kind = 1
        this.source = source
        this.callback = callback
    }

    constructor(
        source: Any?,
        callback: Any?,
        completion: iw?,
        arg3: Byte
    ) : super(1, completion) {
        // The four-argument form stores its first argument in callback and its second in source,
        // so g passes callback first and each field keeps its content across the copy.
        kind = arg3
        this.callback = source
        this.source = callback
    }

    override fun g(value: Any?): Any? {
        val unit = q82.a
        val completion = value as iw?
        return when (kind.toInt()) {
            // Each branch rebuilds an instance of the same kind with the new completion and runs
            // its s with q82.a as input.
            0 -> SourceSyncCoroutine(
                (callback as QueryRequest?),
                (source as PreferenceStore?),
                completion,
                0
            )
                .s(unit)
            1 -> SourceSyncCoroutine(
                (source as PreferenceStore),
                (callback as ComposableBlock),
                completion
            )
                .s(unit)
            else -> SourceSyncCoroutine(
                (callback as String?),
                (source as NumberViewModel?),
                completion,
                2
            )
                .s(unit)
        }
    }

    override fun s(o: Any?): Any? {
        val suspension = rx.COROUTINE_SUSPENDED
        val obj = callback
        val value = source
        when (kind.toInt()) {
            0 -> {
                // Kind 0: on label 1 or 2 the resumed value o is taken as the QueryResult, and
                // every path ends by converting it.
                val request = obj as QueryRequest
                val store = value as PreferenceStore
                val state = label
                val queryResult: QueryResult?
                if (state.toInt() != 0) {
                    if (state.toInt() == 1) {
                        iw0.M(o)
                        queryResult = o as QueryResult?
                    } else {
                        if (state.toInt() != 2) {
                            g90.q("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        iw0.M(o)
                        queryResult = o as QueryResult?
                    }
                } else {
                    iw0.M(o)
                    // Built afresh on the first run and shared by both query paths below.
                    val contactQuery = ContactQuery(store, null, 0)
                    val list = request.items as List<*>?
                    if (list == null || list.isEmpty()) {
                        this.label = 1
                        val outcome = store.execute(false, contactQuery, this)
                        if (outcome === suspension) {
                            return suspension
                        }
                        queryResult = outcome as QueryResult?
                    } else {
                        val runner = store.transactionRunner()
                        val action = SyncAction(store, contactQuery, request, null)
                        this.label = 2
                        val outcome = runner.run(action, this)
                        if (outcome === suspension) {
                            return suspension
                        }
                        queryResult = outcome as QueryResult?
                    }
                }
                // Both suspension points and both direct returns meet here, so the converter sees
                // the result whichever path produced it.
                return store.converter.convert(queryResult)
            }
            1 -> {
                val store = value as PreferenceStore
                val state = label
                var current: Any? = o
                // Kind 1: label 2 means the wrapped call already finished, so o is returned as the
                // result.
                if (state.toInt() != 0) {
                    if (state.toInt() != 1) {
                        if (state.toInt() == 2) {
                            iw0.M(o)
                            return o
                        }
                        g90.q("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    iw0.M(o)
                } else {
                    // On the first run label moves to 1 and current is cleared, so scope below is
                    // null; only a resume at label 1 passes o through as the scope.
                    iw0.M(o)
                    label = 1
                    current = null
                }
                val scope = current as ki1?
                val context = this.f
                // The element found under jl1.t, if any, is passed the store through c and becomes
                // the parent of the new d92.
                val parentElement = context.m(jl1.t) as d92?
                parentElement?.c(store)
                val element = d92(parentElement, store)
                val body = SourceSyncBody(
                    store,
                    obj as ComposableBlock?,
                    scope,
                    null
                )
                // Set before cg.R so that a resume after suspension takes the label 2 return
                // above.
                label = 2
                val outcome = cg.R(element, body, this)
                if (outcome === suspension) {
                    return suspension
                }
                return outcome
            }
            else -> {
                // Kind 2: label 1 finishes with q82.a, while label 2 takes o as the loaded number.
                val model = value as NumberViewModel
                val number = obj as String
                val state = label
                val unit = q82.a
                val loaded: Any?
                if (state.toInt() != 0) {
                    if (state.toInt() == 1) {
                        iw0.M(o)
                        return unit
                    }
                    if (state.toInt() != 2) {
                        g90.q("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    iw0.M(o)
                    loaded = o
                } else {
                    iw0.M(o)
                    // A number such as "12" goes straight to numberState at label 1 and s returns
                    // q82.a without checking for suspension; an empty string loads from recents
                    // instead.
                    if (number.length > 0) {
                        val numberState = model.numberState
                        this.label = 1
                        numberState.a(number)
                        return unit
                    }
                    val recents = model.recents
                    this.label = 2
                    // Runs RecentsLoader in the recents' own context and suspends here if that
                    // call does.
                    val outcome = cg.R(recents.context, RecentsLoader(recents, null, 1), this)
                    if (outcome === suspension) {
                        return suspension
                    }
                    loaded = outcome
                }
                // A null load leaves the model's number unchanged.
                val lastNumber = loaded as String?
                if (lastNumber != null) {
                    model.setNumber(lastNumber)
                }
                return unit
            }
        }
    }
}
