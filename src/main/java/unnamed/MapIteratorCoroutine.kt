/*
 * The variant byte picks what is yielded: 0 yields a SlotEntry of key and value from a
 * LookupSource's map, 1 yields that map's keys, 2 yields a SetSource's elements, and any other
 * variant yields the values of a MapSource's SlotMap. Each yield stores the scan position in
 * fields and sets label, so the next invokeSuspend call continues just past the yielded slot
 * instead of starting over. invoke makes a fresh copy through create, which stores the scope in
 * continuation.
 */
package unnamed

/**
 * Walks the slot table of a map or set eight control bytes at a time and
 * yields every occupied slot to the receiving scope.
 */
class MapIteratorCoroutine(
    val variant: Byte,
    completion: Resumable?,
    val source: Any?,
) : RestrictedSuspendBody(completion), Invocable2 {
    /**
     * This is saved scan state, written just before each yield and read back only when label is
     * true.
     */
    var ctrlWords: LongArray? = null
    var lastGroup: Int = 0
    var groupIndex: Int = 0
    var slotCount: Int = 0
    var slotIndex: Int = 0
    var bits: Long = 0L
    var label: Boolean = false
    var continuation: Resumable? = null
    var state: Any? = null

    override operator fun invoke(first: Any?, second: Any?): Any? {
        val scope = first as CoroutineScope2?
        val completion = second as Resumable?
        return (create(completion, scope) as MapIteratorCoroutine).invokeSuspend(Unit)
    }

    override fun create(completion: Resumable?, value: Any?): Resumable {
        val copy = when (variant.toInt()) {
            0 -> MapIteratorCoroutine(0, completion, source as LookupSource)
            1 -> MapIteratorCoroutine(1, completion, source as LookupSource)
            2 -> MapIteratorCoroutine(2, completion, source as SetSource)
            else -> MapIteratorCoroutine(3, completion, source as MapSource)
        }
        copy.continuation = value as Resumable?
        return copy
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = SuspendMarker.COROUTINE_SUSPENDED
        val scope: CoroutineScope2
        var lookup: LookupSource? = null
        var items: Array<Any?>? = null
        val words: LongArray
        val last: Int
        var group: Int
        var word = 0L
        var count = 0
        var slot = 0
        var resuming = label
        if (resuming) {
            slot = slotIndex
            count = slotCount
            word = bits
            group = groupIndex
            last = lastGroup
            words = ctrlWords!!
            if (variant.toInt() == 0) {
                lookup = state as LookupSource
            } else {
                @Suppress("UNCHECKED_CAST")
                items = state as Array<Any?>
            }
            scope = continuation as CoroutineScope2
            ResultUtils.throwOnFailure(result)
        } else {
            ResultUtils.throwOnFailure(result)
            scope = continuation as CoroutineScope2
            when (variant.toInt()) {
                0 -> {
                    lookup = source as LookupSource
                    words = lookup.map.metadata
                }

                1 -> {
                    val map = (source as LookupSource).map
                    items = map.keys
                    words = map.metadata
                }

                2 -> {
                    val set = (source as SetSource).set
                    items = set.elements
                    words = set.metadata
                }

                else -> {
                    val map = (source as MapSource).map as SlotMap
                    items = map.values
                    words = map.metadata
                }
            }
            // Groups run from 0 to words.size - 2, and the final word is never read, so a metadata
            // array shorter than two words yields nothing.
            last = words.size - 2
            if (last < 0) {
                return Unit
            }
            group = 0
        }

        while (true) {
            if (resuming) {
                // continue right after the slot that was yielded last
                resuming = false
                word = word shr 8
                slot++
            } else {
                word = words[group]
                // A control byte passes this test when its high bit is set and its lowest bit is
                // clear; the group is skipped only if all eight bytes pass.
                if (((word.inv() shl 7) and word and EMPTY_GROUP) == EMPTY_GROUP) {
                    // no occupied slot in this group
                    if (group == last) {
                        return Unit
                    }
                    group++
                    continue
                }
                // the last group may hold fewer than eight slots
                count = 8 - ((group - last).inv() ushr 31)
                slot = 0
            }
            while (slot < count) {
                // A control byte below 128, meaning its high bit is clear, marks an occupied slot;
                // the word shifts right by eight per slot, so its low byte is always the current
                // slot's.
                if ((word and 0xffL) < 128L) {
                    // Each group covers eight slots, so group 3, slot 5 maps to index 29.
                    val index = (group shl 3) + slot
                    val value: Any? = if (variant.toInt() == 0) {
                        val map = lookup!!.map
                        SlotEntry(map.keys[index], map.values[index], 1)
                    } else {
                        items!![index]
                    }
                    continuation = scope
                    state = if (variant.toInt() == 0) lookup else items
                    ctrlWords = words
                    lastGroup = last
                    groupIndex = group
                    bits = word
                    slotCount = count
                    slotIndex = slot
                    label = true
                    // The scope gets this coroutine to resume later, and this call returns the
                    // suspend marker whatever yieldValue returns.
                    scope.yieldValue(this, value)
                    return suspended
                }
                word = word shr 8
                slot++
            }
            // A group with fewer than eight slots is the last one, and reaching last also ends the
            // scan.
            if (count != 8 || group == last) {
                return Unit
            }
            group++
        }
    }

    companion object {
        // high bit set in every control byte of the group
        private const val EMPTY_GROUP = -9187201950435737472L
    }
}
