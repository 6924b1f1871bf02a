/*
 * Drives the dialpad in MainActivity. It covers how dial, view and missed-calls intents pick the
 * Recents tab and fill in the number, how keys, long presses and delete edit that number, and how
 * the call button places calls. Placed calls are checked through Robolectric's TelecomManager
 * shadow, which records outgoing calls. setUp grants CALL_PHONE so calls can be placed, and it
 * seeds two contacts and a call log whose numbers contain spaces.
 */
package unnamed

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.provider.CallLog
import android.telecom.TelecomManager
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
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
class DialpadTest : ScreenTest() {
    /**
     * Shadow of the real TelecomManager, whose allOutgoingCalls and lastOutgoingCall expose what
     * the app asked to place.
     */
    private val telecom = shadowOf(app.getSystemService(TelecomManager::class.java))
    private lateinit var provider: ContactsStubProvider

    @Before
    fun setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE)
        provider = ContactsStubProvider.install()
        Launcher.seed(provider, "Ann Lee:555 0101;Bob Stone:555 0202", "555 0101:2:10;555 0303:3:20")
    }

    private fun launch(action: String? = null, data: String? = null): ActivityScenario<MainActivity> {
        val intent = Intent(app, MainActivity::class.java).setAction(action)
        // Leaves the intent without data when none is given, which the plain launches need.
        data?.let { intent.data = Uri.parse(it) }
        // Waits for Compose to settle so the first frame's nodes exist before the test queries
        // them.
        return ActivityScenario.launch<MainActivity>(intent).also { rule.waitForIdle() }
    }

    private fun key(digit: String) = rule.onNodeWithText(digit, useUnmergedTree = false)

    @Test
    fun dialAndViewIntentsOpenTheDialpadOnTheTrimmedNumberOnTheRecentsTab() {
        // The tel number has spaces around it and is expected trimmed as "555 0101". JKL, the
        // letters on the 5 key, shows that the keypad is open.
        launch(Intent.ACTION_DIAL, "tel: 555 0101 ")
        rule.onNodeWithText("Recents").assertIsSelected()
        shown("555 0101")
        shown("JKL")
        // A second launch with ACTION_VIEW replaces the number with +15550102.
        launch(Intent.ACTION_VIEW, "tel:+15550102")
        shown("+15550102")
    }

    @Test
    fun aDialIntentWithoutDataOrWithABlankNumberChangesNothing() {
        val scenario = launch()
        rule.onNodeWithText("Contacts").performClick()
        // tel:%20 decodes to a single space, which is a blank number. Neither intent may switch to
        // Recents or open the keypad.
        for (intent in listOf(Intent(Intent.ACTION_DIAL), Intent(Intent.ACTION_DIAL, Uri.parse("tel:%20")))) {
            scenario.onActivity { it.onNewIntent(intent) }
            rule.waitForIdle()
            rule.onNodeWithText("Contacts").assertIsSelected()
            gone("JKL")
        }
    }

    @Test
    fun theMissedCallsIntentShowsRecentsWithSearchClosedAndMarksTheMissedCallsSeen() {
        val scenario = launch()
        rule.onNodeWithText("Contacts").performClick()
        rule.onNodeWithContentDescription("Search").performClick()
        // Sent while search is open on the Contacts tab, so it checks both the tab switch and the
        // closing of search.
        scenario.onActivity { it.onNewIntent(Intent("com.velmevan.www.koler.action.SHOW_MISSED_CALLS")) }
        rule.waitForIdle()
        rule.onNodeWithText("Recents").assertIsSelected()
        // The Search button being back means the open search field was closed.
        rule.onNodeWithContentDescription("Search").assertExists()
        // Missed calls have type 3 in the call log. The test waits until none of them is still
        // flagged new.
        rule.waitUntil(5000) {
            app.contentResolver.query(CallLog.Calls.CONTENT_URI, null, "type = 3 AND new = 1", null, null)!!.use { it.count == 0 }
        }
    }

    @Test
    fun keysAppendAndSearchLongZeroGivesPlusAndDeleteRemovesOneOrAll() {
        launch()
        rule.onNodeWithContentDescription("Dialpad").performClick()
        key("0").performClick()
        key("1").performClick()
        shown("01")
        // Only Ann's number contains 01.
        shown("Ann Lee")
        // A long press on 0 adds + instead of 0, so "01" becomes "01+".
        key("0").performTouchInput { longClick() }
        shown("01+")
        rule.onNodeWithContentDescription("Delete").performClick()
        shown("01")
        // A long press on delete clears the whole number, not one character.
        rule.onNodeWithContentDescription("Delete").performTouchInput { longClick() }
        gone("01")
    }

    @Test
    fun theCallButtonCallsTheNumberAndOnAnEmptyPadRecallsTheLastOutgoingOne() {
        launch()
        rule.onNodeWithContentDescription("Dialpad").performClick()
        // The dialpad's call button comes after the recents rows' ones.
        rule.onAllNodesWithContentDescription("Call").onLast().performClick()
        // On an empty pad, the first press only fills in the last outgoing number, 555 0101, and
        // the second press places the call.
        shown("555 0101")
        rule.onAllNodesWithContentDescription("Call").onLast().performClick()
        rule.waitUntil(5000) { telecom.allOutgoingCalls.isNotEmpty() }
        // The placed address is a tel uri holding the number as shown, spaces kept.
        assertEquals(Uri.fromParts("tel", "555 0101", null), telecom.lastOutgoingCall.address)
    }

    @Test
    fun aLongOneCallsTheVoicemail() {
        launch()
        rule.onNodeWithContentDescription("Dialpad").performClick()
        // A long press on 1 calls voicemail, which shows as the voicemail scheme of the placed
        // call's address.
        key("1").performTouchInput { longClick() }
        rule.waitUntil(5000) { telecom.allOutgoingCalls.isNotEmpty() }
        assertEquals("voicemail", telecom.lastOutgoingCall.address.scheme)
    }
}
