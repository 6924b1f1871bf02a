/*
 * Tests the rules beneath the list screens: the search bodies that turn a query into rows, the
 * mapping from call-log cursor rows to CallLogEntry, and the grouping of calls into recents rows.
 * rows builds a ViewModelCoroutine for a list kind, with the dao for calls or the repository for
 * contacts as payload. It runs that coroutine as the transformLatest body over one query and
 * returns the items of its first, Loaded emission.
 */
package unnamed

import android.database.MatrixCursor
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.ContactsStubProvider
import stubs.Launcher

@RunWith(RobolectricTestRunner::class)
class ListRulesTest {
    private val component = AppComponent(AppComponent.ApplicationContextModule(RuntimeEnvironment.getApplication()))

    /** The rows a list view model's body emits for a query. */
    @Suppress("UNCHECKED_CAST")
    private fun rows(kind: Byte, payload: Any, query: String): List<*> = runBlocking {
        // The cast makes the coroutine object the transform body, and the first emission must be
        // ListState.Loaded or the cast below throws.
        val body = ViewModelCoroutine(kind, null, payload) as suspend FlowCollector<Any?>.(String) -> Unit
        (flowOf(query).transformLatest(body).first() as ListState.Loaded).items
    }

    @Test
    fun anEmptyQueryListsAllAndTextMatchesTheCallsNameOrNumberAndTheContactsName() {
        Launcher.seed(ContactsStubProvider.install(), "Ann Lee:555 0101;Bob Stone:555 0202", "555 0101:3:10;555 0202:2:20;555 0303:1:30")
        val dao = component.contactDao.get() as ContactDao
        val repository = component.contactRepository.get() as ContactsRepository
        // Each recents row is a RecordsRef, and its first entry's number stands for the whole row.
        val numbers = { query: String -> rows(2, dao, query).map { (it as RecordsRef).entries.first().number } }
        assertEquals(listOf("555 0101", "555 0202", "555 0303"), numbers(""))
        // "Lee" matches a call through its contact's name, while "0303" matches only by number.
        assertEquals(listOf("555 0101"), numbers("Lee"))
        assertEquals(listOf("555 0303"), numbers("0303"))
        val contacts = rows(0, repository, "").map { it as ContactItem }
        assertEquals(listOf("Ann Lee" to "555 0101", "Bob Stone" to "555 0202"), contacts.map { it.name to it.number })
        // "sto" finds "Stone" although the case differs, and Ann Lee has no such text.
        assertEquals(listOf("Bob Stone"), rows(0, repository, "sto").map { (it as ContactItem).name })
    }

    @Test
    fun callLogTypeAndPresentationCodesMapAsTheCallLogDefinesThem() {
        // Rows follow ContactDao.projection by position. Only the index id, the type in the fourth
        // column and the presentation in the last vary.
        val cursor = MatrixCursor(ContactDao.projection)
        // Types 1 to 6 follow CallLog.Calls, from incoming through blocked. Type 7, answered
        // elsewhere, maps to INCOMING, and the undefined 9 maps to UNKNOWN. Presentations 1 to 4
        // are allowed, restricted, unknown and payphone.
        val codes = listOf(1 to 1, 2 to 2, 3 to 3, 4 to 4, 5 to 1, 6 to 1, 7 to 1, 9 to 1)
        codes.forEachIndexed { i, (type, presentation) ->
            cursor.addRow(arrayOf<Any?>(i.toLong(), null, 0L, type, 0L, "", null, 0, null, presentation))
        }
        val entries = ArrayList<CallLogEntry>()
        while (cursor.moveToNext()) entries.add(ContactDao.toCallLogEntry(ContactsCursor(cursor)))
        assertEquals(
            listOf(CallType.INCOMING, CallType.OUTGOING, CallType.MISSED, CallType.VOICEMAIL, CallType.REJECTED,
                CallType.BLOCKED, CallType.INCOMING, CallType.UNKNOWN),
            entries.map { it.type },
        )
        assertEquals(
            listOf(Presentation.ALLOWED, Presentation.RESTRICTED, Presentation.UNKNOWN, Presentation.PAYPHONE),
            entries.take(4).map { it.presentation },
        )
        // A missing number is empty, an empty name and a zero number type are null.
        assertEquals(Triple("", null, null), entries[0].let { Triple(it.number, it.name, it.numberType) })
    }

    @Test
    fun consecutiveCallsWithOneNumberOnOneDayMakeOneRowKeyedByTheNewest() = runBlocking {
        // One day in milliseconds.
        val day = 86_400_000L
        val now = System.currentTimeMillis()
        fun call(id: Long, number: String, date: Long) =
            CallLogEntry(id, number, date, CallType.INCOMING, 0, null, null, null, null, Presentation.ALLOWED)
        // Ids 5 and 4 share a number and are a second apart. Id 3 has another number. Id 2 repeats
        // 3's number but two days earlier, so it starts its own row.
        val entries = listOf(call(5, "1", now), call(4, "1", now - 1000), call(3, "2", now - 2000), call(2, "2", now - 2 * day))
        val rows = RecentsSearch(component.contactDao.get() as ContactDao, null).invoke(entries)
        assertEquals(listOf(listOf(5L, 4L), listOf(3L), listOf(2L)), rows.map { row -> row.entries.map { it.id } })
        // A row's key is its newest entry's id as a string.
        assertEquals(listOf("5", "3", "2"), rows.map { RecordsRef.key(it) })
        // The third row, two days old, is headed "2 days ago".
        assertEquals("2 days ago", RecordsRef.dayHeader(rows[2]))
    }
}
