/*
 * Builds the coroutine bodies behind three view-model flows. invoke makes a fresh instance of the
 * same kind, stores the collector and incoming value in scope and result, then calls invokeBody.
 * Kinds 0 and 2 turn the value, a search string, into a query. They move the query's flow onto the
 * data source's context, wrap it in a MappedSource with a kind 1 instance tagged by view model
 * name, and emit everything into the collector. The started flag splits the first run, which does
 * the work, from a resume, which only passes o to ResultUtils.throwOnFailure.
 */
package unnamed

import android.net.Uri
import android.provider.ContactsContract
import android.util.Log
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

// One class serves three coroutine bodies; kind picks the body:
// 0 loads contacts, 1 reports a load failure, 2 loads recent calls.
class ViewModelCoroutine : SuspendLambdaBase, Function3<Any?, Any?, Any?, Any?> {
    /**
     * False until the body has handed off to emit or emitAll; a resume then sees true and only
     * checks o.
     */
    var started: Boolean = false
    /**
     * Filled by invoke and cleared before the emit call, so the instance does not keep the
     * collector or value while suspended.
     */
    var scope: FlowCollector<Any?>? = null
    var result: Any? = null
    val kind: Byte
    /**
     * The ContactsRepository for kind 0, the log tag String for kind 1 and the ContactDao for kind
     * 2.
     */
    val payload: Any?

    constructor(
        tag: String,
        completion: Continuation<Any?>?
    ) : super(3, completion) {
        // Kind 1 instances made here carry only a tag; invoke must still supply scope and the
        // Throwable before the body runs.
        kind = 1
        payload = tag
    }

    constructor(
        kind: Byte,
        completion: Continuation<Any?>?,
        payload: Any?
    ) : super(3, completion) {
        this.kind = kind
        this.payload = payload
    }

    /**
     * Never runs a body on this instance itself: each kind builds a new instance with the given
     * completion and runs invokeBody on that copy.
     */
    override fun invoke(receiver: Any?, value: Any?, completion: Any?): Any? {
        val obj = this.payload
        val collector = receiver as FlowCollector<Any?>?
        return when (this.kind.toInt()) {
            0 -> {
                val coroutine = ViewModelCoroutine(0, completion as Continuation<Any?>?, obj as ContactsRepository?)
                coroutine.scope = collector
                coroutine.result = value
                coroutine.invokeBody(Unit)
            }
            1 -> {
                val error = value as Throwable?
                val coroutine = ViewModelCoroutine(obj as String, completion as Continuation<Any?>?)
                coroutine.scope = collector
                coroutine.result = error
                coroutine.invokeBody(Unit)
            }
            else -> {
                val coroutine = ViewModelCoroutine(2, completion as Continuation<Any?>?, obj as ContactDao?)
                coroutine.scope = collector
                coroutine.result = value
                coroutine.invokeBody(Unit)
            }
        }
    }

    override fun invokeBody(o: Any?): Any? {
        var outcome: Any? = Unit
        val obj: Any? = this.payload
        // outcome stays Unit unless the emit call below returns this marker, which is then passed
        // up unchanged.
        val suspended = COROUTINE_SUSPENDED
        when (this.kind.toInt()) {
            0 -> {
                val scope = this.scope
                val value = this.result
                val started = this.started
                if (started) {
                    if (started) {
                        ResultUtils.throwOnFailure(o)
                    } else {
                        error("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    ResultUtils.throwOnFailure(o)
                    val query = value as String
                    val repository = obj as ContactsRepository
                    // An empty query lists all contacts; "ann" gives CONTENT_FILTER_URI with the
                    // encoded "ann" appended as a path segment.
                    val uri: Uri = if (query.length == 0) {
                        ContactsContract.Contacts.CONTENT_URI
                    } else {
                        Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_FILTER_URI, Uri.encode(query))
                    }
                    // The selection drops rows whose display_name is null, and each remaining row
                    // becomes a contact through repository::toContact.
                    val contacts = repository.contentSource.query(
                        QueryRequest(uri, ContactsRepository.PROJECTION, "display_name IS NOT NULL", null),
                        repository::toContact
                    )
                    // flowOn moves the upstream query and mapping onto repository.context while
                    // collection stays in the caller's context.
                    val flow = MappedSource(contacts, repository, 9).flowOn(repository.context)
                    val items = MappedFlow(flow, 1)
                    // The kind 1 instance built here logs "Failed loading items" under this tag
                    // and emits ListState.Failed when its body runs.
                    val errorHandler = ViewModelCoroutine("ContactsViewModel", null)
                    val source = MappedSource(items, errorHandler, 16)
                    // Cleared before emitAll while the local copy of scope is still used, and
                    // started is set first so a resume lands in the started branch.
                    this.scope = null
                    this.result = null
                    this.started = true
                    if (FlowCalls.emitAll(scope, source, this) === suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }
            1 -> {
                val scope = this.scope
                val error = this.result as Throwable?
                val started = this.started
                if (started) {
                    if (started) {
                        ResultUtils.throwOnFailure(o)
                    } else {
                        error("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    ResultUtils.throwOnFailure(o)
                    // The tag comes from payload, so the log line names the view model that built
                    // this handler.
                    Log.e(obj as String?, "Failed loading items", error)
                    val state = ListState.Failed
                    this.scope = null
                    this.result = null
                    this.started = true
                    // A null scope throws here, so instances of this kind must be created through
                    // invoke.
                    if (FlowCalls.emit(scope!!, state, this) === suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }
            else -> {
                val scope = this.scope
                val value = this.result
                val started = this.started
                if (started) {
                    if (started) {
                        ResultUtils.throwOnFailure(o)
                    } else {
                        error("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    ResultUtils.throwOnFailure(o)
                    val input = value as String
                    val cursor = obj as ContactDao
                    // An input of "ann" becomes "%ann%", bound to both placeholders of "(name LIKE
                    // ? OR number LIKE ?)"; an empty input passes a null selection and null
                    // arguments.
                    val part2: String? = if (input.length <= 0) null else input
                    val pattern: String? = if (part2 != null) {
                        "%" + part2 + "%"
                    } else {
                        null
                    }
                    val query: Array<String>?
                    val part1: String?
                    if (pattern != null) {
                        query = arrayOf(pattern, pattern)
                        part1 = "(name LIKE ? OR number LIKE ?)"
                    } else {
                        part1 = null
                        query = null
                    }
                    // Both the selection and its arguments are null together or set together, so
                    // their counts always match.
                    val recents = cursor.queryRecents(part1, query)
                    val search = RecentsSearch(cursor, null)
                    // Each emission of the recents flow is mapped by RecentsSearch, with the
                    // upstream work moved onto the DAO's context.
                    val flow = recents.map(search).flowOn(cursor.context)
                    val items = MappedFlow(flow, 1)
                    val errorHandler = ViewModelCoroutine("RecentsViewModel", null)
                    val source = MappedSource(items, errorHandler, 16)
                    this.scope = null
                    this.result = null
                    this.started = true
                    // Returns the suspension marker only if emitAll suspends; otherwise the body
                    // ends with Unit.
                    if (FlowCalls.emitAll(scope, source, this) === suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }
        }
    }
}
