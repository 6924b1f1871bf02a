/*
 * Exercises the call flow under Robolectric with a real CallService, which a TelecomHost wraps so
 * tests can add, update and remove calls and read back every request the app sends as a string.
 * The tests drive the Compose call screen through the rule inherited from ScreenTest. They then
 * check the service's foreground notification, the activities started, the recorded requests or
 * the audio route. The service's work runs on the main looper and on IO threads, so any assertion
 * that depends on it waits with until instead of checking at once.
 */
package unnamed

import android.app.KeyguardManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.telecom.Call
import android.telecom.CallAudioState
import android.telecom.TelecomManager
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.velmevan.www.koler.KolerApplication
import com.velmevan.www.koler.service.CallService
import com.velmevan.www.koler.ui.call.CallActivity
import com.velmevan.www.koler.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.ContactsStubProvider
import stubs.Launcher
import stubs.TelecomHost

@RunWith(RobolectricTestRunner::class)
class CallsTest : ScreenTest() {
    /**
     * Created fresh for each test, then handed to TelecomHost, so calls added there reach this
     * instance and its callAudioState can be read back.
     */
    private lateinit var service: CallService
    /**
     * Its requests list holds strings such as "answerCall(1, 0)" that the tests compare literally,
     * so any change in their wording breaks the assertions.
     */
    private lateinit var telecom: TelecomHost

    @Before
    fun setUp() {
        // Calls come in on a locked phone.
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)
        // Seeds one contact in name:number form and passes null where other tests pass call-log
        // rows, so the number 5550101 resolves to the caller's name.
        Launcher.seed(ContactsStubProvider.install(), "Ann Lee:5550101", null)
        // create() runs onCreate without binding, and the service has to exist before TelecomHost
        // can wrap it.
        service = Robolectric.buildService(CallService::class.java).create().get()
        telecom = TelecomHost(service)
    }

    /** Runs the main looper until the condition holds: the service's work runs there and on IO threads. */
    private fun until(condition: () -> Boolean) {
        // The check gives up after five seconds by throwing IllegalStateException with the
        // message, so a missed condition fails the test instead of hanging it.
        val end = System.currentTimeMillis() + 5000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "Condition not met" }
            // idle() runs every task queued on the main looper, and the sleep lets IO-thread work
            // post more tasks before the condition is tested again.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * Goes through the application's component and casts to CallRepository for the disconnect call
     * used below.
     */
    private fun repository() = (app as KolerApplication).component().callRepository.get() as CallRepository

    /**
     * CallActivity reads the show_dialpad extra, and true opens the keypad, as the test below
     * checks both at launch and through onNewIntent.
     */
    private fun callScreen(showDialpad: Boolean = false): ActivityScenario<CallActivity> =
        ActivityScenario.launch<CallActivity>(Intent(app, CallActivity::class.java).putExtra("show_dialpad", showDialpad))

    @Test
    fun anIncomingCallGoesForegroundWithTheCallerAndBringsUpTheCallScreen() {
        telecom.add(telecom.record("1", "5550101", Call.STATE_RINGING))
        // The test waits until the ringing call puts the service in the foreground under
        // notification id 420, and only then reads that notification.
        until { shadowOf(service).lastForegroundNotificationId == 420 }
        val notification = shadowOf(service).lastForegroundNotification
        assertEquals("Ann Lee", notification.extras.getString(Notification.EXTRA_TITLE))
        // nextStartedActivity pops the oldest recorded start, so this is the first activity
        // launched after the call rang.
        assertEquals(CallActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        callScreen()
        rule.onNodeWithText("Answer").performClick()
        assertTrue(telecom.requests.contains("answerCall(1, 0)"))
    }

    @Test
    fun eachCallScreenActionReachesTheCallOrTheInCallService() {
        telecom.add(telecom.record("1", "5550101", Call.STATE_ACTIVE, connected = System.currentTimeMillis()))
        callScreen()
        shown("Ann Lee")
        // The clicks run in this order, and Speaker changes the route, whose setAudioRoute
        // requests are filtered out below and checked through callAudioState instead.
        for (action in listOf("Mute", "Hold", "Swap", "Merge", "Speaker")) rule.onNodeWithText(action).performClick()
        // After the call moves to HOLDING, the same Hold button sends unholdCall, which is why
        // both holdCall and unholdCall are expected.
        telecom.update(telecom.record("1", "5550101", Call.STATE_HOLDING))
        rule.onNodeWithText("Hold").performClick()
        rule.onNodeWithText("Keypad").performClick()
        // One tap on 5 is expected to produce playDtmfTone and then stopDtmfTone, both before the
        // hang-up.
        rule.onNodeWithText("5").performClick()
        rule.onNodeWithText("Hang up").performClick()
        assertEquals(
            listOf("mute(true)", "holdCall(1)", "swapConference(1)", "mergeConference(1)", "unholdCall(1)", "playDtmfTone(1, 5)",
                "stopDtmfTone(1)", "disconnectCall(1)"),
            telecom.requests.filter { !it.startsWith("setAudioRoute") },
        )
        assertEquals(CallAudioState.ROUTE_SPEAKER, service.callAudioState.route)
    }

    @Test
    fun aConferenceSplitsAndAddCallOpensTheDialpad() {
        // Call 2 names 1 as its parent before 1 exists. The update below repeats this once the
        // conference, whose children list holds 2, has been added, and the screen then shows a
        // Split button labelled with 2's number.
        telecom.add(telecom.record("2", "5550202", Call.STATE_ACTIVE, parent = "1"))
        telecom.add(telecom.record("1", "conference", Call.STATE_ACTIVE, children = listOf("2")))
        telecom.update(telecom.record("2", "5550202", Call.STATE_ACTIVE, parent = "1"))
        callScreen()
        shown("Split 5550202")
        rule.onNodeWithText("Split 5550202").performClick()
        rule.onNodeWithText("Add call").performClick()
        rule.onNodeWithText("Open the dialpad").performClick()
        assertTrue(telecom.requests.contains("splitFromConference(2)"))
        // Add call leads to an ACTION_DIAL activity rather than placing a call itself.
        assertEquals(Intent.ACTION_DIAL, shadowOf(app).nextStartedActivity.action)
    }

    @Test
    fun bluetoothOpensTheAudioRoutePanelInsteadOfTheSpeaker() {
        telecom.add(telecom.record("1", "5550101", Call.STATE_ACTIVE))
        // A bitmask of supported routes. With Bluetooth among them, the Audio button opens a route
        // panel instead of toggling the speaker.
        val routes = CallAudioState.ROUTE_EARPIECE or CallAudioState.ROUTE_SPEAKER or CallAudioState.ROUTE_BLUETOOTH
        // Calling the callback directly sets the state the call screen reads: unmuted, on the
        // earpiece.
        service.onCallAudioStateChanged(CallAudioState(false, CallAudioState.ROUTE_EARPIECE, routes))
        callScreen()
        rule.onNodeWithText("Audio").performClick()
        rule.onNodeWithText("Bluetooth").performClick()
        assertEquals(CallAudioState.ROUTE_BLUETOOTH, service.callAudioState.route)
    }

    @Test
    fun aRemovedCallIsSkipped() {
        // The call is disconnected in the repository first, so the handler below receives a
        // CallInfo whose id is no longer known.
        repository().disconnect("gone")
        // Invokes the view model's onAction through CallActionHandler with an ACTIVE call, and an
        // empty request list shows that a removed call is ignored.
        CallActionHandler(1, CallViewModel(repository(), (app as KolerApplication).component().hapticAudio.get() as HapticAudio),
            CallViewModel::class.java, "onAction", "", 0, 4).invoke(CallInfo("gone", "", CallStatus.ACTIVE))
        assertEquals(emptyList<String>(), telecom.requests)
    }

    @Test
    fun showDialpadOpensTheKeypadOnLaunchAndOnANewIntent() {
        telecom.add(telecom.record("1", "5550101", Call.STATE_ACTIVE))
        callScreen(showDialpad = true)
        // Only the keypad shows the # key, so its presence means the keypad opened.
        shown("#")
        val scenario = callScreen()
        // A second launch without the extra, then onNewIntent with it, checks that the keypad also
        // opens on an activity that is already running.
        scenario.onActivity { it.onNewIntent(Intent().putExtra("show_dialpad", true)) }
        shown("#")
    }

    @Test
    fun whenTheLastCallEndsTheScreenFinishesAndTheServiceLeavesTheForeground() {
        telecom.add(telecom.record("1", "5550101", Call.STATE_ACTIVE))
        val scenario = callScreen()
        shown("Ann Lee")
        // The call goes to DISCONNECTED and is then removed, and only once no call is left is the
        // service expected to leave the foreground.
        telecom.update(telecom.record("1", "5550101", Call.STATE_DISCONNECTED))
        telecom.remove("1")
        until { shadowOf(service).isForegroundStopped }
        var finishing = false
        // onActivity runs on the main thread, so the flag is captured there and asserted
        // afterwards.
        scenario.onActivity { finishing = it.isFinishing }
        assertTrue(finishing)
    }

    @Test
    fun anUnansweredCallLeavesTheMissedCallNoticeWhoseTapOpensRecents() {
        telecom.add(telecom.record("1", "5550101", Call.STATE_RINGING))
        // A ringing call that goes straight to DISCONNECTED without an answer is what leaves the
        // missed-call notice.
        telecom.update(telecom.record("1", "5550101", Call.STATE_DISCONNECTED))
        telecom.remove("1")
        val manager = app.getSystemService(NotificationManager::class.java)!!
        until { shadowOf(manager).getNotification(MissedCallNotifier.NOTIFICATION_ID) != null }
        val notice = shadowOf(manager).getNotification(MissedCallNotifier.NOTIFICATION_ID)
        assertEquals("Ann Lee", notice.extras.getString(Notification.EXTRA_TEXT))
        // savedIntent is the Intent the PendingIntent was built from, so its target can be checked
        // and launched without sending it.
        val tap = shadowOf(notice.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tap.component!!.className)
        // Launching MainActivity from the tap intent must select Recents, and showing the missed
        // calls there is what removes the notice.
        ActivityScenario.launch<MainActivity>(tap)
        rule.onNodeWithText("Recents").assertIsSelected()
        // The missed calls were shown: their notice goes.
        until { shadowOf(manager).getNotification(MissedCallNotifier.NOTIFICATION_ID) == null }
    }
}
