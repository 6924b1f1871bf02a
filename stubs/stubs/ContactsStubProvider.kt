/*
 * Stand-in for the phone's contacts and call-log providers (another program on a real phone).
 * A ContentProvider over an in-memory SQLite database, registered under the com.android.contacts
 * and call_log authorities, answering the URIs, columns, selections and sort orders the app uses:
 * contacts (by id, filter), data and data/phones (with each row's contact columns), phone_lookup
 * and call-log calls. Selections, arguments and sort orders go to SQLite as given.
 */
package stubs

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.provider.CallLog
import android.provider.ContactsContract
import org.robolectric.Robolectric

class ContactsStubProvider : ContentProvider() {
    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        db = SQLiteDatabase.create(null)
        db.execSQL(
            "CREATE TABLE contacts (_id INTEGER PRIMARY KEY, display_name TEXT, starred INTEGER NOT NULL DEFAULT 0, " +
                "photo_uri TEXT, photo_thumb_uri TEXT, lookup TEXT)"
        )
        db.execSQL(
            "CREATE TABLE data_rows (_id INTEGER PRIMARY KEY, contact_id INTEGER NOT NULL, mimetype TEXT NOT NULL, " +
                "data1 TEXT, data2 INTEGER, data3 TEXT, is_primary INTEGER NOT NULL DEFAULT 0, " +
                "is_super_primary INTEGER NOT NULL DEFAULT 0)"
        )
        db.execSQL(
            "CREATE TABLE calls (_id INTEGER PRIMARY KEY, number TEXT, name TEXT, date INTEGER NOT NULL DEFAULT 0, " +
                "type INTEGER NOT NULL DEFAULT 1, duration INTEGER NOT NULL DEFAULT 0, photo_uri TEXT, " +
                "numbertype INTEGER NOT NULL DEFAULT 0, numberlabel TEXT, presentation INTEGER NOT NULL DEFAULT 1, " +
                "new INTEGER NOT NULL DEFAULT 1, is_read INTEGER NOT NULL DEFAULT 0)"
        )
        db.execSQL(
            "CREATE VIEW data AS SELECT d._id AS _id, d.contact_id AS contact_id, d.contact_id AS raw_contact_id, " +
                "d.mimetype, d.data1, d.data2, d.data3, d.is_primary, d.is_super_primary, c.display_name, c.starred, " +
                "c.photo_uri, c.photo_thumb_uri, c.lookup FROM data_rows d JOIN contacts c ON c._id = d.contact_id"
        )
        db.execSQL("CREATE VIEW phones AS SELECT * FROM data WHERE mimetype = '$PHONE'")
        db.execSQL(
            "CREATE VIEW phone_lookup AS SELECT contact_id AS _id, data1 AS number, data2 AS type, data3 AS label, " +
                "display_name, starred, photo_uri, photo_thumb_uri, lookup FROM phones"
        )
        return true
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor {
        val match = MATCHER.match(uri)
        val where = ArrayList<String>()
        val whereArgs = ArrayList<String>()
        when (match) {
            CONTACT_ID, CALL_ID -> { where += "_id = ?"; whereArgs += uri.lastPathSegment!! }
            CONTACT_FILTER -> uri.pathSegments.getOrNull(2)?.let { text ->
                // A name or any of the contact's numbers containing the text.
                where += "(display_name LIKE ? OR _id IN (SELECT contact_id FROM phones WHERE data1 LIKE ?))"
                whereArgs += "%$text%"; whereArgs += "%$text%"
            }
            // The number must equal the stored text exactly. The real phone_lookup compares
            // numbers loosely, so "5550101" would find "555 0101" there but not here.
            PHONE_LOOKUP -> { where += "number = ?"; whereArgs += uri.lastPathSegment!! }
        }
        if (selection != null) { where += "($selection)"; args?.let { whereArgs.addAll(it) } }
        val cursor = db.query(
            table(match), projection, where.joinToString(" AND ").ifEmpty { null }, whereArgs.toTypedArray(),
            null, null, sort
        )
        cursor.setNotificationUri(context!!.contentResolver, uri)
        return cursor
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val match = MATCHER.match(uri)
        // Inserting on the contacts URI creates a contact here, and data rows take contact_id. The
        // real provider rejects contact inserts with UnsupportedOperationException and ties data
        // rows to a raw_contact_id.
        val id = db.insertOrThrow(if (match == DATA || match == PHONES) "data_rows" else table(match), null, values)
        changed(uri)
        return ContentUris.withAppendedId(uri, id)
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?): Int {
        val (table, where, whereArgs) = target(uri, selection, args)
        return db.update(table, values, where, whereArgs).also { if (it > 0) changed(uri) }
    }

    override fun delete(uri: Uri, selection: String?, args: Array<String>?): Int {
        val (table, where, whereArgs) = target(uri, selection, args)
        if (table == "contacts") {
            db.delete("data_rows", "contact_id IN (SELECT _id FROM contacts WHERE ${where ?: "1"})", whereArgs)
        }
        return db.delete(table, where, whereArgs).also { if (it > 0) changed(uri) }
    }

    /**
     * The real provider gives each URI's MIME type, such as the directory or item type of
     * contacts; this stub gives null for every URI.
     */
    override fun getType(uri: Uri): String? = null

    /** Adds a contact with its numbers (the first one super-primary); gives its id. */
    fun addContact(name: String, vararg numbers: String, starred: Boolean = false): Long {
        val contact = ContentValues().apply { put("display_name", name); put("starred", if (starred) 1 else 0) }
        val id = ContentUris.parseId(insert(ContactsContract.Contacts.CONTENT_URI, contact))
        numbers.forEachIndexed { index, number ->
            val primary = if (index == 0) 1 else 0
            addData(id, PHONE, number, type = ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE, primary = primary)
        }
        return id
    }

    /** Adds a data row (a number, an e-mail, an organisation ...) to a contact. */
    fun addData(contactId: Long, mimetype: String, value: String, type: Int = 0, primary: Int = 0): Long {
        val values = ContentValues().apply {
            put("contact_id", contactId); put("mimetype", mimetype); put("data1", value); put("data2", type)
            put("is_primary", primary); put("is_super_primary", primary)
        }
        return ContentUris.parseId(insert(ContactsContract.Data.CONTENT_URI, values))
    }

    /** Adds a call-log row; type is a CallLog.Calls type code. */
    fun addCall(number: String, type: Int, date: Long, name: String? = null, duration: Long = 0): Long {
        val values = ContentValues().apply {
            put("number", number); put("type", type); put("date", date); put("name", name); put("duration", duration)
        }
        return ContentUris.parseId(insert(CallLog.Calls.CONTENT_URI, values))
    }

    private fun target(uri: Uri, selection: String?, args: Array<String>?): Triple<String, String?, Array<String>?> {
        val match = MATCHER.match(uri)
        if (match != CONTACT_ID && match != CALL_ID) return Triple(table(match), selection, args)
        val where = if (selection == null) "_id = ?" else "_id = ? AND ($selection)"
        return Triple(table(match), where, arrayOf(uri.lastPathSegment!!) + (args ?: emptyArray()))
    }

    private fun table(match: Int): String = when (match) {
        CONTACTS, CONTACT_ID, CONTACT_FILTER -> "contacts"
        DATA -> "data"
        PHONES -> "phones"
        PHONE_LOOKUP -> "phone_lookup"
        CALLS, CALL_ID -> "calls"
        else -> throw IllegalArgumentException("Unknown URI")
    }

    private fun changed(uri: Uri) = context!!.contentResolver.notifyChange(uri, null)

    companion object {
        const val PHONE = "vnd.android.cursor.item/phone_v2"
        private const val CONTACTS = 1
        private const val CONTACT_ID = 2
        private const val CONTACT_FILTER = 3
        private const val DATA = 4
        private const val PHONES = 5
        private const val PHONE_LOOKUP = 6
        private const val CALLS = 7
        private const val CALL_ID = 8
        private val MATCHER = UriMatcher(UriMatcher.NO_MATCH).apply {
            addURI("com.android.contacts", "contacts", CONTACTS)
            addURI("com.android.contacts", "contacts/#", CONTACT_ID)
            addURI("com.android.contacts", "contacts/filter", CONTACT_FILTER)
            addURI("com.android.contacts", "contacts/filter/*", CONTACT_FILTER)
            addURI("com.android.contacts", "data", DATA)
            addURI("com.android.contacts", "data/phones", PHONES)
            addURI("com.android.contacts", "phone_lookup/*", PHONE_LOOKUP)
            addURI("call_log", "calls", CALLS)
            addURI("call_log", "calls/#", CALL_ID)
        }

        /** Registers a fresh, empty provider under both authorities of the running Robolectric app. */
        @JvmStatic
        fun install(): ContactsStubProvider =
            Robolectric.buildContentProvider(ContactsStubProvider::class.java)
                .create("${ContactsContract.AUTHORITY};${CallLog.AUTHORITY}").get()
    }
}
