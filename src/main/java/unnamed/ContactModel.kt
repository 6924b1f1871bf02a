/*
 * The value types behind the contact details, and the flow steps ContactLoaderViewModel builds
 * them from. A ContactArg picks the contact. ContactQuery, SourceRef and LookupTransform turn
 * contact rows into the contact and its id or flag. CoroutineAdapter turns phone and data rows
 * into ContactDetails. CombineSource joins flows, and MapAdapter supplies a fallback when one
 * fails. ContactDataMapper merges five flows into one ContactData per change. ActionCoroutine
 * wraps a launched action, keeping the model's loading and failure flows up to date around it.
 */
package unnamed

import android.telephony.PhoneNumberUtils
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

// The contact details' model: what ContactLoaderViewModel loads and combines.

/** Which contact the details show. */
sealed interface ContactArg

/**
 * A data class, so equal ids are equal args with the same text, which ContactDetailsScreen uses as
 * the model key.
 */
data class ContactIdArg(@JvmField val id: Long) : ContactArg

/** A contact found through a query by _id with this value. */
data class ContactLookupArg(@JvmField val value: Any) : ContactArg

/**
 * ContactDataMapper chooses NOT_FOUND when the contact is null and LOADED otherwise.
 */
enum class ContactLoadState { LOADING, LOADED, NOT_FOUND }

/** Marks on a contact's details. SEPARATE: the contact has more than one number. */
enum class ItemType { SEPARATE }

/** A contact's numbers (preferred first), e-mail addresses, organisation and WhatsApp rows. */
open class ContactDetails(
    val phones: List<ContactDataItem>,
    val emails: List<String>,
    val organization: String?,
    val whatsapp: List<String>,
) {
    /**
     * Two or more phones give {SEPARATE=true}. One or none give an empty map, so looking up
     * SEPARATE then yields null, not false.
     */
    @JvmField
    val flags: Map<ItemType, Boolean> = if (phones.size > 1) mapOf(ItemType.SEPARATE to true) else emptyMap()
}

/** The details of no contact. */
class DefaultDetails : ContactDetails(emptyList(), emptyList(), null, emptyList())

/** No call matched. */
object EmptyItems {
    /**
     * MapAdapter kind 2 emits this when the call flow fails.
     */
    val INSTANCE: List<CallLogEntry> = emptyList()
}

/** What an action reports: a request kind and its outcome. */
interface ActionRequest

/**
 * The request kind reported when an action to call fails.
 */
enum class EventType : ActionRequest { CALL_FAILED }

/** The details screen's identity for one load: a new one each time the state starts over. */
class Subject

/** The favourite flag and how many actions failed. */
data class ContactActionState(val favorite: Boolean?, val failures: Int)

/** The details screen's state. */
data class ContactData(
    @JvmField val state: ContactLoadState,
    @JvmField val contact: ContactItem?,
    @JvmField val details: ContactDetails?,
    @JvmField val calls: List<CallLogEntry>?,
    @JvmField val events: Subject,
    @JvmField val numbers: List<String>,
    @JvmField val actions: ContactActionState?,
    @JvmField val busy: Any?,
)

/** A contact as a screen or notification shows it: its name, a number of it, and its details. */
data class ContactInfo(@JvmField val name: String?, @JvmField val number: String, @JvmField val details: ContactDetails)

/** A call's phone side: the call, its number and state. */
data class PhoneInfo(@JvmField val callId: String, @JvmField val number: String, @JvmField val status: CallStatus)

/** The contacts-screen part the details show in: the contact's row and its call history. */
data class ContactListState(@JvmField val data: ContactData)

/** The contact's flow as loadContact gives it. */
class ContactLoadResult(val flow: Flow<Any?>, val kind: Byte) : Flow<Any?> by flow

/** The contact with this id, or null once it is gone. */
class ContactQuery(val rows: Flow<List<ContactItem>>, val repository: ContactsRepository, val id: Long) : Flow<Any?> by rows.map({ it.firstOrNull { c -> c.id == id } })

/** Kind 0: the id of the first contact a query found, or null. */
class KeyboardHandler(val rows: Flow<List<ContactItem>>, val kind: Byte) : Flow<Any?> by rows.map({ it.firstOrNull()?.id })

/** A found contact id becomes that contact's flow; none gives null. */
class LookupTransform(val completion: Continuation<Any?>?, val model: ContactLoaderViewModel) : suspend (FlowCollector<Any?>, Any?) -> Unit {
    // A null id emits a single null. Otherwise every value of the contact's flow is forwarded, so
    // a contact deleted later still comes through as null from ContactQuery.
    override suspend fun invoke(collector: FlowCollector<Any?>, id: Any?) {
        if (id == null) collector.emit(null) else collector.emitAll(model.loadContact(id as Long))
    }
}

/** One value of the contact: kind 0 its id, kind 1 its favourite flag. */
class SourceRef(val contact: Flow<Any?>, val kind: Byte) : Flow<Any?> by contact.map({
    /**
     * A null contact gives null for both kinds.
     */
    val item = it as ContactItem?
    if (kind.toInt() == 0) item?.id else item?.isFavorite
})

/**
 * Repeats are judged by equals, so consecutive equal values are dropped.
 */
object SourceUtils {
    /** The flow without repeats. */
    @JvmStatic
    fun asSingle(flow: Flow<Any?>): Flow<Any?> = flow.distinctUntilChanged()
}

/** A flow of the first value of each: a value. */
fun SingleSource(value: Any?): Flow<Any?> = flowOf(value)

/**
 * Two flows joined. 7: combined by payload, a suspend (first, second) function. 16: the call
 * matches of first, kept where a number of second (a list) is the same number, by payload's context.
 */
class CombineSource(val first: Flow<Any?>, val second: Any?, val payload: Any?, val kind: Int) : Flow<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Kind 7 uses combine, which emits once both flows have a value, and again whenever either
        // changes.
        val flow = if (kind == 7) {
            combine(first, second as Flow<Any?>, payload as suspend (Any?, Any?) -> Any?)
        } else {
            // For other kinds, second is a fixed list read once per collection, not a flow.
            val numbers = second as List<String>
            // PhoneNumberUtils.compare ignores formatting. Example: with numbers ["555-0100"], a
            // call from 5550100 is kept.
            first.map { matches -> (matches as List<CallLogEntry>).filter { c -> numbers.any { PhoneNumberUtils.compare(it, c.number) } } }
        }
        flow.collect(collector)
    }
}

/** Combiners: kind 0 the contact and its details give the numbers; kind 1 phones and data rows give the details. */
class CoroutineAdapter(val arity: Int, val completion: Continuation<Any?>?, val kind: Byte) : suspend (Any?, Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(first: Any?, second: Any?): Any? {
        if (kind.toInt() == 0) {
            // Kind 0 ignores the contact and returns the phone numbers in the details' order.
            return (second as ContactDetails).phones.map { it.value }
        }
        val rows = second as List<Pair<String?, String?>>
        // Keeps the data1 values of one mimetype and drops nulls. Organization takes the first
        // such value, or null if there is none.
        fun values(mimetype: String) = rows.filter { it.first == mimetype }.mapNotNull { it.second }
        return ContactDetails(
            first as List<ContactDataItem>,
            values("vnd.android.cursor.item/email_v2"),
            values("vnd.android.cursor.item/organization").firstOrNull(),
            values("vnd.android.cursor.item/vnd.com.whatsapp.profile"),
        )
    }
}

/** Kind 0: a data row as its mimetype and value. */
class ContactMapper(val kind: Byte) : (ContactsCursor) -> Pair<String?, String?> {
    /**
     * Both columns must be in the cursor's projection, or the read throws.
     */
    override fun invoke(cursor: ContactsCursor): Pair<String?, String?> = cursor.getString("mimetype") to cursor.getString("data1")
}

/** What a failing flow gives instead: kind 0 no contact, 1 no details, 2 no calls. */
class MapAdapter(val arity: Int, val completion: Continuation<Any?>?, val kind: Byte) : suspend (FlowCollector<Any?>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>, error: Throwable) {
        // The error itself is dropped. One fallback value is emitted in its place: DefaultDetails
        // gives empty lists, so no details section shows.
        collector.emit(
            when (kind.toInt()) {
                0 -> null
                1 -> DefaultDetails()
                else -> EmptyItems.INSTANCE
            }
        )
    }
}

/** The favourite flag with the failure count. */
class LookupCombiner(val arity: Int, val completion: Continuation<Any?>?) : suspend (Any?, Any?) -> Any? {
    /**
     * failures must be a non-null Int or the cast throws.
     */
    override suspend fun invoke(favorite: Any?, failures: Any?): Any? = ContactActionState(favorite as Boolean?, failures as Int)
}

/** Kind 0: emits what its function makes of each value. */
class SuspendInvoker(val function: suspend (Any?) -> Any?, val completion: Continuation<Any?>?, val kind: Byte) : suspend (FlowCollector<Any?>, Any?) -> Unit {
    /**
     * Each incoming value is replaced by what the function returns for it.
     */
    override suspend fun invoke(collector: FlowCollector<Any?>, value: Any?) = collector.emit(function(value))
}

/** The details screen's five flows as one ContactData. */
class ContactDataMapper(val completion: Continuation<Any?>?) : suspend (Any?, Any?, Any?, Any?, Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(contact: Any?, details: Any?, calls: Any?, actions: Any?, busy: Any?): Any? {
        // Each combination gets a new Subject. Subject keeps identity equality, so two ContactData
        // built from equal inputs still differ.
        val item = contact as ContactItem?
        val found = details as ContactDetails?
        return ContactData(
            if (item == null) ContactLoadState.NOT_FOUND else ContactLoadState.LOADED,
            item, found, calls as List<CallLogEntry>?, Subject(), found?.phones?.map { it.value } ?: emptyList(),
            actions as ContactActionState?, busy,
        )
    }
}

/** An action the details launch; a failure counts and is reported as the request's event. */
class ActionCoroutine(
    val action: Any?,
    val model: ContactLoaderViewModel,
    val request: ActionRequest,
    val completion: Continuation<Any?>?,
    val kind: Byte,
) : suspend (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: Any?) {
        // loadingFlow holds the request exactly while the action runs; the finally clears it on
        // success and failure alike.
        model.loadingFlow.value = request
        try {
            (action as suspend () -> Unit).invoke()
        } catch (e: Exception) {
            // Any Exception adds one to errorFlow, which must hold an Int. Example: 0 becomes 1,
            // and the details then show the call-failed notice.
            model.errorFlow.value = (model.errorFlow.value as Int) + 1
        } finally {
            model.loadingFlow.value = null
        }
    }
}

/**
 * Kind 3: a call to the number failed; the failure is what the action reports. Run as a suspend
 * function of no argument: invoke gets the continuation.
 */
class ResultTask(val model: ContactLoaderViewModel, val number: String, val completion: Continuation<Any?>?, val kind: Byte) : Mapper {
    override fun invoke(continuation: Any?): Any? {
        // Every invocation throws, with the number in the message.
        throw IllegalStateException("Call to $number failed")
    }
}
