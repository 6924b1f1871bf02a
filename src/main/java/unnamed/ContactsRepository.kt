/*
 * Reads and changes device contacts through a ContentResolver. deleteContact and setStarred run on
 * the injected coroutine context and throw ContactNotFoundException when no row changed.
 * getPhoneNumbers queries phone rows synchronously and maps each contact id to one number.
 * fromCursor turns a row read with PROJECTION into a ContactItem and prefers the full photo URI
 * over the thumbnail.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package unnamed

import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.net.Uri
import android.provider.ContactsContract

import java.util.ArrayList
import java.util.HashSet
import java.util.LinkedHashMap
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

class ContactsRepository(
    val resolver: ContentResolver,
    @JvmField val contentSource: QueryExecutor,
    @JvmField val context: CoroutineContext,
) {
    suspend fun deleteContact(id: Long) {
        val rows = withContext(context) {
            resolver.delete(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, id), null, null)
        }
        // Zero deleted rows means no contact matched the id, which is reported as
        // ContactNotFoundException.
        if (rows == 0) {
            throw ContactNotFoundException(id)
        }
    }

    fun getPhoneNumbers(id: Long?): LinkedHashMap<Long, String> {
        val query = contentSource
        val select: String?
        val args: Array<String>?
        val location: Uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI
        val projection = arrayOf("contact_id", "data1")
        // A null id leaves both selection and arguments null, so the query returns phone rows for
        // every contact.
        args = if (id != null) {
            select = "contact_id = ?"
            arrayOf(id.toString())
        } else {
            select = null
            null
        }

        // Sorting super-primary and then primary numbers first makes the first row seen for each
        // contact its preferred number, and that is the row the deduplication below keeps.
        val cursor = (query.target as ContentResolver).query(location, projection, select, args, "is_super_primary DESC, is_primary DESC")
        // A null cursor becomes MissingCursorException carrying the queried URI.
        val gotCursor = cursor ?: throw MissingCursorException(location)

        // use closes the cursor once all rows are copied, and also when reading throws.
        val firstPass: List<Pair<Any?, Any?>> = gotCursor.use { result ->
            val delegate = ContactsCursor(result)
            val destination = ArrayList<Pair<Any?, Any?>>()
            while (result.moveToNext()) {
                val contactId = delegate.getLong("contact_id")
                val value = delegate.getString("data1")
                destination.add(Pair(contactId, value))
            }
            destination
        }

        val filled = ArrayList<Pair<Any?, Any?>>()
        for (item in firstPass) {
            // Null numbers are dropped before deduplication, so a contact whose top-sorted row has
            // no number still keeps its next non-null one.
            if (item.second != null) {
                filled.add(item)
            }
        }

        // keep only the first number of each contact
        val uniqueIds = HashSet<Long>()
        val deduped = ArrayList<Pair<Any?, Any?>>()
        for (item in filled) {
            // HashSet.add returns true only the first time an id appears; for example, rows (5,
            // "a") and (5, "b") keep only (5, "a").
            val first = uniqueIds.add((item.first as Number).toLong())
            if (first) {
                deduped.add(item)
            }
        }

        val size = mapCapacity(deduped.collectionSizeOrDefault(10))
        // Capacity comes from the deduplicated count through mapCapacity and never drops below 16.
        val capacity = if (size < 16) 16 else size
        val phones = LinkedHashMap<Long, String>(capacity)
        for (item in deduped) {
            val key = item.first as Long
            val value = item.second as String
            phones[key] = value
        }
        return phones
    }

    fun toContact(cursor: ContactsCursor): ContactItem = fromCursor(cursor)

    suspend fun setStarred(id: Long, starred: Boolean) {
        val values = ContentValues()
        // starred is stored as 1 or 0, which matches fromCursor reading it back with == 1.
        values.put("starred", if (starred) 1 else 0)

        val rows = withContext(context) {
            resolver.update(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, id), values, null, null)
        }

        if (rows == 0) {
            throw ContactNotFoundException(id)
        }
    }

    companion object {
        @JvmField
        val PROJECTION = arrayOf("_id", "starred", "photo_uri", "photo_thumb_uri", "display_name")

        @JvmStatic
        fun fromCursor(cursor: ContactsCursor): ContactItem {
            val photo = cursor.getString("photo_uri") ?: cursor.getString("photo_thumb_uri")
            val id = cursor.getLong("_id")
            val name = cursor.getString("display_name")
            val favorite = cursor.getInt("starred") == 1
            return ContactItem(id, name, photo, null, favorite)
        }
    }
}
