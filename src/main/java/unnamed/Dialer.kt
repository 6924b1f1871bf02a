/*
 * The dialpad's model and the coroutines it launches. DialerViewModel keeps a DialerState flow of
 * digits and contact matches. Key presses go through CallActionHandler. The call button launches
 * RecallNumber: it either places a call through NumberCall and the telecom gateway, or, with no
 * digits, fills in the last outgoing number that RecentsLoader reads from the call log on the
 * recents dispatcher. search queries the contacts filter URI on the repository's context and
 * stores the matches.
 */
package unnamed

import android.net.Uri
import android.provider.CallLog
import android.provider.ContactsContract
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The dialpad's number and the contacts whose numbers contain it. */
data class DialerState(@JvmField val digits: String = "", val matches: List<ContactItem>? = null)

/** The dialpad's number, as its layout reads it. */
data class ContactState(@JvmField val phoneNumber: String)

/** What the dialpad's buttons do. */
interface ContactCallbacks {
    fun onCallClick()

    fun onDeleteClick()

    fun onDeleteLongClick()

    fun onKeyClick(key: Char)

    fun onKeyLongClick(key: Char)
}

/** What the dialpad asks of the screen around it: a new contact with the number. */
fun interface ContactHandle {
    fun addContact(number: String)
}

/** The last number a call went out to, from the call log; null when there is none. */
class RecentsLoader(val recents: CallLogSource, val completion: Continuation<Any?>?, val kind: Int) : suspend (CoroutineScope) -> String? {
    /**
     * Queries only outgoing calls, newest first, and takes the first row's number. A null cursor
     * or an empty log gives null, and use closes the cursor.
     */
    override suspend fun invoke(scope: CoroutineScope): String? = recents.resolver.query(
        CallLog.Calls.CONTENT_URI, arrayOf("number"), "type = ?", arrayOf(CallLog.Calls.OUTGOING_TYPE.toString()), "date DESC",
    )?.use { if (it.moveToFirst()) it.getString(0) else null }
}

/** The dialpad: keys with tone and vibration, the number, its contact search, and the call button. */
class DialerViewModel(
    val repository: ContactsRepository,
    val hapticAudio: HapticAudio,
    val gateway: TelecomGateway,
    val telecomService: TelecomService,
    @JvmField val recents: CallLogSource,
) : ViewModel(), ContactCallbacks {
    @JvmField
    val state = MutableStateFlow(DialerState())

    /** Places the call to the number it is handed. */
    @JvmField
    val numberState = NumberCall(this)

    fun setNumber(number: String) {
        // Only the digits change; the matches stay until search runs again.
        state.value = state.value.copy(digits = number)
    }

    override fun onKeyClick(key: Char) {
        // Key presses are routed to CallActionHandler, bound to this model as ContactCallbacks.
        CallActionHandler(1, this, ContactCallbacks::class.java, "onKeyClick", "onKeyClick(C)V", 0, 14).invoke(key)
    }

    override fun onKeyLongClick(key: Char) {
        CallActionHandler(1, this, ContactCallbacks::class.java, "onKeyLongClick", "onKeyLongClick(C)V", 0, 15).invoke(key)
    }

    override fun onDeleteClick() {
        val digits = state.value.digits
        // Empty digits are left as they are. Example: "123" becomes "12".
        if (digits.isNotEmpty()) setNumber(digits.dropLast(1))
    }

    override fun onDeleteLongClick() {
        setNumber("")
    }

    /** Calls the number; with none, fills in the last outgoing one from the call log. */
    override fun onCallClick() {
        // The digits are read at click time. The job runs in viewModelScope, so it ends when the
        // model is cleared.
        viewModelScope.launch(block = RecallNumber(state.value.digits, this))
    }

    /** The contacts whose numbers contain the digits. */
    suspend fun search(digits: String) {
        // Empty digits give null rather than an empty list; a null cursor gives null too.
        val matches = if (digits.isEmpty()) null else withContext(repository.context) {
            // The digits are URI-encoded before appending. Example: "+1" becomes "%2B1".
            val uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_FILTER_URI, Uri.encode(digits))
            repository.resolver.query(uri, ContactsRepository.PROJECTION, "display_name IS NOT NULL", null, null)?.use {
                val row = ContactsCursor(it)
                // moveToNext starts before the first row, so every row is read. row wraps the same
                // cursor and reads whichever row it is on.
                buildList<ContactItem> { while (it.moveToNext()) add(repository.toContact(row)) }
            }
        }
        state.value = state.value.copy(matches = matches)
    }

    /** The key's tone and a short vibration. */
    suspend fun playKey(key: Char) {
        hapticAudio.play(key)
    }
}

/** Places calls to the numbers it is handed, through the telecom service. */
class NumberCall(val model: DialerViewModel) {
    fun a(number: String) {
        // The number becomes the scheme-specific part of a tel URI.
        model.gateway.placeCall(Uri.fromParts("tel", number, null))
    }
}

/** The call button's coroutine; the lines of the call log's last-number recall. */
class RecallNumber(val number: String, val model: DialerViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A non-empty number is handed to numberState and the body ends at once. The
        // recents lookup runs only when the number is empty.
        if (number.length > 0) {
            model.numberState.a(number)
            return
        }
        val recents = model.recents
        // The call-log query runs on the recents dispatcher, off the caller's thread.
        val loaded = withContext(recents.dispatcher) { RecentsLoader(recents, null, 1).invoke(this) }
        // A null result leaves the model's number unchanged.
        val lastNumber = loaded as String?
        if (lastNumber != null) {
            // This only fills in the digits; a second press of the call button then calls them.
            model.setNumber(lastNumber)
        }
    }
}

/** A key press: its tone and vibration. */
class DialKeyTask(val model: DialerViewModel, val key: Char, val completion: Continuation<Any?>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = model.playKey(key)
}

/** A dialpad coroutine; kind 13 searches the digits, kind 12 runs the job it holds. */
class SuspendBlock(val target: Any?, val argument: Any?, val completion: Continuation<Any?>?, val kind: Byte) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        // Kind 13 searches the argument's digits; any other kind runs target as a job in the same
        // scope.
        if (kind.toInt() == 13) {
            (target as DialerViewModel).search(argument as String)
        } else {
            (target as suspend (CoroutineScope) -> Unit).invoke(scope)
        }
    }
}

/** A dialpad job; kind 2 calls the voicemail. */
class DialerJob(val kind: Byte, val completion: Continuation<Any?>?, val model: DialerViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // kind is not checked; every run calls the voicemail URI.
        model.gateway.placeCall(model.telecomService.voicemailUri())
    }
}
