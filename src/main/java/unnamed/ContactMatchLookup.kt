/*
 * Builds a flow of contact data and emits all of it, as a three-argument coroutine body that
 * receives a collector, an argument and a continuation. Each call to invoke copies the kind and
 * repository into a fresh instance, stores the collector and argument on it, and runs invokeBody.
 * invokeBody builds one source flow and hands it to FlowCalls.emitAll. Kind 0 takes a nullable
 * contact id and combines a phone query with a query for three other data mimetypes. Any other
 * kind takes a list of phone number strings and searches for contacts whose numbers end in the
 * same digits. The started flag means the work runs only on the first entry, and a later resume
 * only rethrows a failed result.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package unnamed

import android.provider.ContactsContract

import java.util.ArrayList
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn

/**
 * Coroutine body that turns its argument into a data source and emits everything from it.
 * Kind 0 loads the details of one contact id, any other kind matches a list of phone numbers.
 */
class ContactMatchLookup(
    val kind: Byte,
    val repository: ContactLoaderViewModel,
    continuation: Continuation<Any?>?,
) : SuspendLambdaBase(3, continuation), Function3<Any?, Any?, Any?, Any?> {
    /**
     * Set just before emitAll runs, so that a resume after emitAll suspended skips rebuilding the
     * source and only checks the result for failure.
     */
    var started: Boolean = false
    /**
     * invoke fills the collector and argument on the new instance, and they are cleared before
     * emitAll, so the running body keeps no reference to them while it is suspended.
     */
    var collector: FlowCollector<Any?>? = null
    var argument: Any? = null

    /**
     * p1 is the downstream collector, p2 the argument and p3 the continuation. The argument is a
     * nullable Long contact id for kind 0 and a list of number strings otherwise. This instance
     * only serves as a template: each call gets its own instance, so the started flag and fields
     * are never shared between runs.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val kind = this.kind
        val unit = UnitValue.INSTANCE
        val repository = this.repository
        val outerCollector = p1 as FlowCollector<Any?>?
        val continuation = p3 as Continuation<Any?>?
        when (kind) {
            0.toByte() -> {
                val lookup = ContactMatchLookup(0, repository, continuation)
                lookup.collector = outerCollector
                lookup.argument = p2
                return lookup.invokeBody(unit)
            }
            else -> {
                val lookup = ContactMatchLookup(1, repository, continuation)
                lookup.collector = outerCollector
                lookup.argument = p2
                return lookup.invokeBody(unit)
            }
        }
    }

    /**
     * Returns COROUTINE_SUSPENDED when emitAll suspends and the unit value when it finishes
     * without suspending. A failed result passed in on resume is rethrown by throwOnFailure.
     */
    override fun invokeBody(result: Any?): Any? {
        val kind = this.kind
        var unit: Any? = UnitValue.INSTANCE
        val repository = this.repository
        val suspended = COROUTINE_SUSPENDED
        when (kind) {
            0.toByte() -> {
                val k = this.collector
                val argument = this.argument
                val started = this.started
                if (started) {
                    if (started) {
                        ResultUtils.throwOnFailure(result)
                    } else {
                        error("call to 'resume' before 'invoke' with coroutine")
                        unit = null
                    }
                } else {
                    ResultUtils.throwOnFailure(result)
                    // The cast allows null, and a missing id yields a single DefaultDetails value
                    // without any query.
                    val contactId = argument as Long?
                    val source: Flow<Any?>
                    if (contactId == null) {
                        val details = DefaultDetails()
                        source = SingleSource(details)
                    } else {
                        val contactSource = repository.contactSource
                        val id: Long = contactId
                        val resolver = contactSource.resolver
                        val phoneUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI
                        // In the platform phone table, data1, data2 and data3 hold the number, its
                        // type and its label. The sort order puts the super-primary number first,
                        // then the primary ones.
                        val phoneProjection = arrayOf("data1", "data2", "data3")
                        val phoneArgs = arrayOf(id.toString())
                        val phones = resolver.query(
                            QueryRequest(phoneUri, phoneProjection, "contact_id = ?", phoneArgs,
                                "is_super_primary DESC, is_primary DESC"),
                            ContactDataItem::fromCursor)
                        val dataUri = ContactsContract.Data.CONTENT_URI
                        val dataProjection = arrayOf("mimetype", "data1")
                        // The first selection argument fills contact_id and the three mimetypes
                        // fill the IN list, so the order of this array must match the placeholders
                        // in the selection string.
                        val dataArgs = arrayOf(
                            id.toString(),
                            "vnd.android.cursor.item/email_v2",
                            "vnd.android.cursor.item/organization",
                            "vnd.android.cursor.item/vnd.com.whatsapp.profile")
                        val e = resolver.query(
                            QueryRequest(dataUri, dataProjection, "contact_id = ? AND mimetype IN (?, ?, ?)", dataArgs),
                            ContactMapper(0))
                        val actions1 = CoroutineAdapter(3, null, 1)
                        // The two query results and the adapter are passed to CombineSource.
                        // flowOn then makes that upstream flow run in contactSource.context, while
                        // emission to the collector stays in the caller's context.
                        val joined = CombineSource(phones, e, actions1, 7).flowOn(contactSource.context)
                        val contact = MapAdapter(3, null, 1)
                        source = MappedSource(joined, contact, 16)
                    }
                    // The fields are cleared and started is set before emitAll, so a resume after
                    // suspension enters the started branch and finishes without repeating the
                    // queries.
                    this.collector = null
                    this.argument = null
                    this.started = true
                    if (FlowCalls.emitAll(k, source, this) === suspended) {
                        unit = suspended
                    }
                }
                return unit
            }
            else -> {
                val k = this.collector
                val argument = this.argument
                val started = this.started
                if (started) {
                    if (started) {
                        ResultUtils.throwOnFailure(result)
                    } else {
                        error("call to 'resume' before 'invoke' with coroutine")
                        unit = null
                    }
                } else {
                    ResultUtils.throwOnFailure(result)
                    // A non-list argument fails this cast with an exception, and each element is
                    // cast to String below, so a non-string item fails too.
                    val numbers = argument as List<*>
                    val numberSearch = repository.resolver
                    // Keep only the last seven digits of each number for suffix matching.
                    val suffixes = ArrayList<String>(numbers.collectionSizeOrDefault(10))
                    for (item in numbers) {
                        val number = item as String
                        val builder = StringBuilder()
                        val length = number.length
                        for (index in 0 until length) {
                            val ch = number[index]
                            if (Character.isDigit(ch)) {
                                builder.append(ch)
                            }
                        }
                        val digits = builder.toString()
                        val digitCount = digits.length
                        // Takes the last min(7, digitCount) characters. For example, "+1 (555)
                        // 123-4567" gives the digits "15551234567", length 11, so substring(4)
                        // yields "1234567". "12-3" gives "123", length 3, so substring(0) keeps
                        // all three digits.
                        suffixes.add(digits.substring(digitCount - (if (7 > digitCount) digitCount else 7)))
                    }
                    val nonEmpty = ArrayList<String>()
                    for (suffix in suffixes) {
                        // A number with no digits gives an empty suffix and is dropped here. If
                        // every number is dropped, a single EmptyItems value is emitted and no
                        // search runs.
                        if (suffix.length > 0) {
                            nonEmpty.add(suffix)
                        }
                    }
                    val source: Flow<Any?>
                    if (nonEmpty.isEmpty()) {
                        source = SingleSource(EmptyItems.INSTANCE)
                    } else {
                        // Each suffix becomes one term joined with OR, and patterns holds one
                        // value with a leading % per suffix in the same order. For example, the
                        // suffixes 1234567 and 7654321 give the arguments %1234567 and %7654321.
                        val selection = nonEmpty.joinToString(" OR ", transform = ContactDao::numberTerm)
                        val patterns = ArrayList<String>(nonEmpty.collectionSizeOrDefault(10))
                        for (suffix in nonEmpty) {
                            patterns.add("%" + suffix)
                        }
                        val matches = numberSearch.search(selection, patterns.toTypedArray())
                        // The search result is passed to CombineSource together with the original
                        // number list and the search object, and flowOn runs that upstream flow in
                        // numberSearch.context.
                        source = CombineSource(matches, numbers, numberSearch, 16).flowOn(numberSearch.context)
                    }
                    // Both branches, including the empty case, go through the same MapAdapter
                    // before emission.
                    val contact = MapAdapter(3, null, 2)
                    val mapped = MappedSource(source, contact, 16)
                    this.collector = null
                    this.argument = null
                    this.started = true
                    if (FlowCalls.emitAll(k, mapped, this) === suspended) {
                        unit = suspended
                    }
                }
                return unit
            }
        }
    }
}
