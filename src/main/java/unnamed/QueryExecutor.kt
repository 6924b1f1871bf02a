/*
 * Turns a content-provider query into a flow that runs again whenever the provider signals a
 * change. A callbackFlow sends one tick at start and one per change notification, and conflate
 * drops ticks that pile up while a query is running. Each remaining tick runs the query and maps
 * every row, and the observer is unregistered when collection stops.
 */
package unnamed

import android.content.ContentResolver
import android.database.ContentObserver
import android.net.Uri
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.map

/** A content query: what ContentResolver.query takes. */
class QueryRequest @JvmOverloads constructor(
    val uri: Uri,
    val projection: Array<String>?,
    val selection: String? = null,
    val selectionArgs: Array<String>? = null,
    val sortOrder: String? = null,
)

/** The query side of a repository: target is the object queries go to (a ContentResolver). */
open class QueryExecutor(@JvmField val target: Any) {
    /**
     * The request's rows, each read by mapper, queried again whenever the provider reports a change
     * anywhere under the request's authority. A query that gives no cursor fails with MissingCursorException.
     */
    fun <T> query(request: QueryRequest, mapper: (ContactsCursor) -> T): Flow<List<T>> {
        // A target that is not a ContentResolver throws ClassCastException here, as soon as query
        // is called.
        val resolver = target as ContentResolver
        return callbackFlow {
            // With a null handler, onChange runs on the thread that delivers the notification;
            // trySend never suspends there.
            val observer = object : ContentObserver(null) {
                override fun onChange(selfChange: Boolean) {
                    trySend(Unit)
                }
            }
            // Observes the bare scheme and authority with descendants included, so a change to any
            // table of the provider triggers a new query.
            val authority = Uri.Builder().scheme(request.uri.scheme).authority(request.uri.authority).build()
            resolver.registerContentObserver(authority, true, observer)
            // This first tick makes the query run once at start, without waiting for a change.
            trySend(Unit)
            awaitClose { resolver.unregisterContentObserver(observer) }
        }.conflate().map {
            // A null cursor throws, which fails the flow for its collector.
            val cursor = resolver.query(request.uri, request.projection, request.selection, request.selectionArgs, request.sortOrder)
                ?: throw MissingCursorException(request.uri)
            // use closes the cursor even when mapper throws.
            cursor.use {
                val row = ContactsCursor(it)
                // count presizes the list. mapper reads one shared ContactsCursor at the current
                // row, so it must copy out what it needs before the next moveToNext.
                val items = ArrayList<T>(it.count)
                while (it.moveToNext()) items.add(mapper(row))
                items
            }
        }
    }
}

/** The resolver's rows for request, read by mapper, as they change. */
fun <T> ContentResolver.query(request: QueryRequest, mapper: (ContactsCursor) -> T): Flow<List<T>> =
    QueryExecutor(this).query(request, mapper)
