/*
 * Drives the contact details screen, which is reached by opening the contacts list in MainActivity
 * and tapping a contact seeded in ContactsStubProvider. setUp gives that contact two numbers, one
 * of them primary, plus email, organisation and messaging-profile rows, and seeds a second contact
 * and one call-log row. The tests then check the order of items on screen, the intent each action
 * starts, starring and deletion written to the provider, and the screen's behaviour when the
 * contact vanishes while it is open.
 */
package unnamed

import android.content.ClipboardManager
import android.content.Intent
import android.provider.ContactsContract
import android.telecom.TelecomManager
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.velmevan.www.koler.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.ContactsStubProvider
import stubs.Launcher

@RunWith(RobolectricTestRunner::class)
class ContactDetailsTest : ScreenTest() {
    private lateinit var provider: ContactsStubProvider
    /**
     * The id the provider assigns to the contact added in setUp, used for provider queries and the
     * expected edit uri.
     */
    private var ann = 0L

    @Before
    fun setUp() {
        provider = ContactsStubProvider.install()
        // Bob keeps the list non-empty once Ann is deleted, and the single call-log row for
        // 5550101 gives Ann a recent call.
        Launcher.seed(provider, "Bob Stone:5550202", "5550101:2:10")
        ann = provider.addContact("Ann Lee")
        // 5550109 is inserted first, but 5550101 is marked primary, so the details screen is
        // expected to list 5550101 first.
        provider.addData(ann, ContactsStubProvider.PHONE, "5550109", type = 2)
        provider.addData(ann, ContactsStubProvider.PHONE, "5550101", type = 2, primary = 1)
        provider.addData(ann, "vnd.android.cursor.item/email_v2", "ann@example.com")
        provider.addData(ann, "vnd.android.cursor.item/organization", "Acme")
        // A messaging-profile row whose value becomes the phone parameter of the link checked
        // below.
        provider.addData(ann, "vnd.android.cursor.item/vnd.com.whatsapp.profile", "+15550101")
    }

    private fun openAnn() {
        ActivityScenario.launch<MainActivity>(Intent(app, MainActivity::class.java))
        rule.onNodeWithText("Contacts").performClick()
        shown("Ann Lee")
        rule.onNodeWithText("Ann Lee").performClick()
        // Waiting for the email confirms that the details screen, not just the list, has loaded.
        shown("ann@example.com")
    }

    /**
     * Collects every text from the unmerged semantics tree in screen order, so the order of items
     * can be compared.
     */
    private fun texts() = Launcher.screenTexts(rule.onRoot(useUnmergedTree = true).fetchSemanticsNode())

    @Test
    fun openingAContactShowsItsNumbersPreferredFirstItsEmailAndOrganisation() {
        openAnn()
        shown("Acme")
        shown("Recent calls")
        val all = texts()
        // The numbers, then the recent calls with them.
        assertEquals(listOf("5550101", "5550109", "Recent calls", "5550101"), all.filter { it.startsWith("555010") || it == "Recent calls" })
    }

    @Test
    fun eachActionStartsItsIntentOrCopiesTheNumber() {
        openAnn()
        // Each call pops the next started activity, so every assertion checks the intent from the
        // click just before it.
        val started = { shadowOf(app).nextStartedActivity }
        rule.onNodeWithText("5550109").performClick()
        // Tapping the non-primary number calls it directly with ACTION_CALL.
        assertEquals(Intent.ACTION_CALL, started().action)
        rule.onAllNodesWithContentDescription("Message").onFirst().performClick()
        // The first Message button belongs to the primary number, so the smsto uri carries
        // 5550101.
        assertEquals("smsto:5550101", started().dataString)
        rule.onNodeWithText("WhatsApp").performClick()
        assertEquals("https://api.whatsapp.com/send?phone=+15550101", started().dataString)
        rule.onNodeWithText("ann@example.com").performClick()
        assertEquals("mailto:ann@example.com", started().dataString)
        rule.onNodeWithText("Edit").performClick()
        started().let {
            assertEquals(Intent.ACTION_EDIT, it.action)
            assertEquals("${ContactsContract.Contacts.CONTENT_URI}/$ann", it.dataString)
        }
        rule.onNodeWithText("Copy").performClick()
        // Copy puts the primary number on the clipboard as its first clip item.
        assertEquals("5550101", app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text)
    }

    @Test
    fun favouriteStarsTheContactAndDeleteRemovesItFromTheList() {
        openAnn()
        rule.onNodeWithText("Favourite").performClick()
        // Polls the provider's starred column, because the write is not visible at once after the
        // click.
        rule.waitUntil(5000) { starred(ann) == 1 }
        shown("Unfavourite")
        rule.onNodeWithText("Delete").performClick()
        // After Delete the screen returns to the list, where Bob is still shown and Ann is gone.
        shown("Bob Stone")
        gone("Ann Lee")
    }

    @Test
    fun aContactThatNoLongerExistsShowsNoCrash() {
        openAnn()
        // Deletes the row behind the open screen, which must then show the message instead of
        // crashing.
        app.contentResolver.delete(ContactsContract.Contacts.CONTENT_URI, "_id = ?", arrayOf("$ann"))
        shown("This contact no longer exists")
    }

    /**
     * Reads one contact's starred column straight from the provider, bypassing the app.
     */
    private fun starred(id: Long) = app.contentResolver.query(
        ContactsContract.Contacts.CONTENT_URI, arrayOf("starred"), "_id = ?", arrayOf("$id"), null,
    )!!.use { it.moveToFirst(); it.getInt(0) }
}
