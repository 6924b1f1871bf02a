/*
 * Tests ContactsRepository against the Robolectric application's content resolver. Where a test
 * needs data, it installs ContactsStubProvider as the contacts provider. Helpers insert contacts
 * and phone rows through the resolver using raw column names, and the tests call the repository
 * and read results back the same way. A test that skips install() leaves the resolver with no
 * provider, and the null-cursor test relies on that.
 */
package unnamed

import android.content.ContentResolver
import android.content.ContentValues
import android.database.MatrixCursor
import android.provider.ContactsContract
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.ContactsStubProvider

@RunWith(RobolectricTestRunner::class)
class ContactsRepositoryTest {
    private lateinit var resolver: ContentResolver
    private lateinit var repository: ContactsRepository

    @Before
    fun setUp() {
        resolver = RuntimeEnvironment.getApplication().contentResolver
        // The repository gets Dispatchers.IO, and the runBlocking tests wait for its suspend calls
        // to finish there.
        repository = ContactsRepository(resolver, QueryExecutor(resolver), Dispatchers.IO)
    }

    private fun contact(name: String, starred: Int = 0): Long {
        val values = ContentValues().apply { put("display_name", name); put("starred", starred) }
        // The insert returns the new row's uri, whose last path segment is the contact id.
        return resolver.insert(ContactsContract.Contacts.CONTENT_URI, values)!!.lastPathSegment!!.toLong()
    }

    /**
     * is_primary and is_super_primary are the flags the repository weighs when it picks a
     * contact's preferred number.
     */
    private fun phone(contactId: Long, number: String?, primary: Int = 0, superPrimary: Int = 0) {
        val values = ContentValues().apply {
            put("contact_id", contactId); put("mimetype", ContactsStubProvider.PHONE); put("data1", number)
            put("is_primary", primary); put("is_super_primary", superPrimary)
        }
        resolver.insert(ContactsContract.Data.CONTENT_URI, values)
    }

    private fun starredOf(id: Long): Int =
        resolver.query(ContactsContract.Contacts.CONTENT_URI, arrayOf("starred"), "_id = ?", arrayOf("$id"), null)!!
            .use { it.moveToFirst(); it.getInt(0) }

    @Test
    fun deleteContactRemovesItAndAMissingIdThrows() = runBlocking {
        ContactsStubProvider.install()
        val id = contact("Ann")
        repository.deleteContact(id)
        val left = resolver.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null)!!.use { it.count }
        assertEquals(0, left)
        // A second delete of the same id finds no row and must throw. The inner runBlocking is
        // needed because assertThrows takes a plain lambda.
        assertThrows(ContactNotFoundException::class.java) { runBlocking { repository.deleteContact(id) } }
        // Makes the runBlocking block, and so the test method, return Unit, as JUnit requires.
        Unit
    }

    @Test
    fun setStarredWritesOneAndZeroAndAMissingIdThrows() = runBlocking {
        ContactsStubProvider.install()
        val id = contact("Ann")
        repository.setStarred(id, true)
        assertEquals(1, starredOf(id))
        repository.setStarred(id, false)
        assertEquals(0, starredOf(id))
        // id + 1 was never inserted, so the update matches no row and must throw.
        assertThrows(ContactNotFoundException::class.java) { runBlocking { repository.setStarred(id + 1, true) } }
        Unit
    }

    @Test
    fun getPhoneNumbersKeepsEachContactsPreferredNonNullNumberInCursorOrder() {
        ContactsStubProvider.install()
        val ann = contact("Ann")
        val bob = contact("Bob")
        // The rows are inserted out of order: Ann's super-primary 444 comes last, and Bob's
        // preferred row has a null number.
        phone(ann, "111")
        phone(ann, "222", primary = 1)
        phone(bob, null, primary = 1, superPrimary = 1)
        phone(bob, "333")
        phone(ann, "444", primary = 1, superPrimary = 1)
        // Asking for Ann alone yields only her super-primary 444, although she has two other
        // numbers.
        assertEquals(mapOf(ann to "444"), repository.getPhoneNumbers(ann))
        val all = repository.getPhoneNumbers(null)
        // Ann's super-primary row comes first in the cursor; Bob's null number is skipped.
        assertEquals(listOf(ann to "444", bob to "333"), all.toList())
    }

    @Test
    fun aNullCursorThrowsMissingCursorExceptionNamingTheUri() {
        // No provider is installed, so the resolver returns no cursor.
        val error = assertThrows(MissingCursorException::class.java) { repository.getPhoneNumbers(1L) }
        // The message must read MissingCursorException(uri=...) with the Phone content uri, so
        // changing the queried uri or the exception's rendering fails here.
        assertEquals("MissingCursorException(uri=${ContactsContract.CommonDataKinds.Phone.CONTENT_URI})", error.message)
    }

    @Test
    fun fromCursorPrefersThePhotoAndCountsOnlyStarredOneAsFavourite() {
        // Built on the repository's own PROJECTION, so each value lines up by index: id, starred,
        // photo, thumbnail, name.
        val cursor = MatrixCursor(ContactsRepository.PROJECTION).apply {
            addRow(arrayOf<Any?>(1L, 1, "full", "thumb", "Ann"))
            addRow(arrayOf<Any?>(2L, 2, null, "thumb", "Bob"))
        }
        cursor.moveToNext()
        val ann = ContactsRepository.fromCursor(ContactsCursor(cursor))
        // Ann has a full photo, which wins over the thumbnail, and starred 1 makes her a
        // favourite.
        assertEquals(ContactItem(1L, "Ann", "full", null, true), ann)
        cursor.moveToNext()
        val bob = ContactsRepository.fromCursor(ContactsCursor(cursor))
        assertEquals("thumb", bob.photoUri)
        // Bob's starred value is 2, and only exactly 1 counts as a favourite. With no full photo,
        // his thumbnail is used.
        assertFalse(bob.isFavorite)
        assertTrue(ann.isFavorite)
    }
}
