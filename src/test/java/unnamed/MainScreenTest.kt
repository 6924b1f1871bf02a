/*
 * Checks MainActivity's two tabs. Recents opens first with day headers, Contacts lists contacts,
 * and one search text narrows both lists. Tab and text survive recreation, a failed load shows an
 * error state, and a banner asks to become the default dialer. seed installs the stub provider
 * with two contacts and three calls, and launch waits for idle so the first frame's content exists
 * before it is checked.
 */
package unnamed

import android.content.Intent
import android.telecom.TelecomManager
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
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
import stubs.ContactsStubProvider
import stubs.Launcher

@RunWith(RobolectricTestRunner::class)
class MainScreenTest : ScreenTest() {

    /** Two calls now and one at noon yesterday, whatever the time of day. */
    private fun seed() {
        val now = java.util.Calendar.getInstance()
        // Minutes before now that land on yesterday's noon: minutes since midnight plus 720. At
        // 09:30 that is 570 + 720 = 1290 minutes back, which is 12:00 the day before.
        val yesterdayNoon = now.get(java.util.Calendar.HOUR_OF_DAY) * 60 + now.get(java.util.Calendar.MINUTE) + 720
        // The other two calls are 0 minutes old, so they fall under Today.
        Launcher.seed(ContactsStubProvider.install(), "Ann Lee:555 0101;Bob Stone:555 0202", "555 0101:3:0;555 0202:2:0;555 0303:1:$yesterdayNoon")
    }

    private fun launch(): ActivityScenario<MainActivity> =
        ActivityScenario.launch<MainActivity>(Intent(app, MainActivity::class.java)).also { rule.waitForIdle() }

    @Test
    fun startsOnTheRecentsTabWithTheCallsUnderDayHeaders() {
        seed()
        launch()
        rule.onNodeWithText("Recents").assertIsSelected()
        shown("Contacts")
        shown("Today")
        shown("Yesterday")
        shown("Ann Lee")
        // 555 0303 belongs to no contact, so its row shows the bare number.
        shown("555 0303")
    }

    @Test
    fun theContactsTabListsContactsAndTheSearchTextNarrowsBothLists() {
        seed()
        launch()
        rule.onNodeWithText("Contacts").performClick()
        rule.waitForIdle()
        shown("Bob Stone")
        shown("555 0202")
        rule.onNodeWithContentDescription("Search").performClick()
        // Once the Search icon is clicked, the field is found by its Search label.
        rule.onNodeWithText("Search").performTextInput("Ann")
        rule.waitForIdle()
        shown("Ann Lee")
        gone("Bob Stone")
        // The text stays when the tab changes: only Ann's call remains, and both Bob's and the
        // unknown 555 0303 disappear.
        rule.onNodeWithText("Recents").performClick()
        rule.waitForIdle()
        shown("Ann Lee")
        gone("Bob Stone")
        gone("555 0303")
    }

    @Test
    fun theTabAndTheSearchTextSurviveRecreation() {
        seed()
        val scenario = launch()
        rule.onNodeWithText("Contacts").performClick()
        rule.onNodeWithContentDescription("Search").performClick()
        rule.onNodeWithText("Search").performTextInput("Bob")
        rule.waitForIdle()
        // recreate destroys and rebuilds the activity, so the tab and text must come back from
        // saved state.
        scenario.recreate()
        rule.waitForIdle()
        rule.onNodeWithText("Contacts").assertIsSelected()
        // "Bob" is the restored search text itself, and "Bob Stone" is the single contact it still
        // matches.
        shown("Bob")
        shown("Bob Stone")
        gone("Ann Lee")
    }

    @Test
    fun aFailingLoadShowsTheFailedState() {
        // No provider answers, so the call-log query gives no cursor.
        launch()
        shown("Could not load the list")
    }

    @Test
    fun untilTheAppIsTheDefaultDialerItAsksToBecomeIt() {
        seed()
        // With another package as the default dialer, the banner is shown.
        shadowOf(app.getSystemService(TelecomManager::class.java)).setDefaultDialerPackage("other.dialer")
        launch()
        rule.onNodeWithText("Set as default").performClick()
        rule.waitForIdle()
        // The banner hides after the tap, and the request that was started must name this package.
        gone("Set as default")
        val started = shadowOf(app).nextStartedActivity
        assertEquals(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER, started.action)
        assertEquals(app.packageName, started.getStringExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME))
    }
}
