/*
 * Describes call-log rows and groups them into recents rows. RecentsSearch walks the entries once,
 * in the order given, and closes a group whenever the number or the day changes, so only adjacent
 * matching calls merge.
 */
package unnamed

import kotlin.coroutines.Continuation

/** A call-log row's kind. */
enum class CallType { INCOMING, OUTGOING, MISSED, VOICEMAIL, REJECTED, BLOCKED, UNKNOWN }

/** How the caller's number was presented. */
enum class Presentation { ALLOWED, RESTRICTED, UNKNOWN, PAYPHONE }

/** One call from the call log. */
data class CallLogEntry(
    @JvmField val id: Long,
    @JvmField val number: String,
    @JvmField val date: Long,
    @JvmField val type: CallType,
    @JvmField val duration: Long,
    @JvmField val name: String?,
    @JvmField val photoUri: String?,
    @JvmField val numberType: Int?,
    @JvmField val numberLabel: String?,
    @JvmField val presentation: Presentation,
)

/**
 * Groups the call log, newest first, into the recents list's rows: consecutive calls with the same
 * number on the same day make one row.
 */
class RecentsSearch(val dao: ContactDao, val completion: Continuation<Any?>?) : suspend (List<CallLogEntry>) -> List<RecordsRef> {
    override suspend fun invoke(entries: List<CallLogEntry>): List<RecordsRef> {
        val rows = ArrayList<RecordsRef>()
        // The group being built, which holds at least one entry after each step of the loop.
        var current = ArrayList<CallLogEntry>()
        for (entry in entries) {
            val last = current.lastOrNull()
            // Example: two calls from one number on one day, then a call from another number, give
            // two rows. The first number calling again later starts a third row.
            if (last != null && (last.number != entry.number || RecordsRef.day(last.date) != RecordsRef.day(entry.date))) {
                rows.add(RecordsRef(current))
                current = ArrayList()
            }
            current.add(entry)
        }
        // Empty input adds nothing, so the result is an empty list.
        if (current.isNotEmpty()) rows.add(RecordsRef(current))
        return rows
    }
}
