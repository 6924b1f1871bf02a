package unnamed

import android.content.Intent
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.datastore.preferences.core.mutablePreferencesOf
import androidx.test.core.app.ActivityScenario
import com.velmevan.www.koler.ui.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.ContactsStubProvider

@RunWith(RobolectricTestRunner::class)
class SettingsTest : ScreenTest() {

    private fun openSettings(): ActivityScenario<MainActivity> {
        val scenario = ActivityScenario.launch<MainActivity>(Intent(app, MainActivity::class.java))
        rule.onNodeWithContentDescription("Settings").performClick()
        shown("Start tab")
        return scenario
    }

    @Test
    fun changedSettingsShowAfterReopeningAndAfterAFreshStart() {
        ContactsStubProvider.install()
        var scenario = openSettings()
        // Defaults where nothing is stored.
        shown("Recents")
        shown("System default")
        rule.onNodeWithText("Dialpad tones").assertIsOn()
        rule.onNodeWithText("Start tab").performClick()
        rule.onNodeWithText("Contacts").performClick()
        rule.onNodeWithText("Theme").performClick()
        rule.onNodeWithText("Dark").performClick()
        for (row in listOf("Dialpad tones", "Dialpad vibration", "Group recent calls")) rule.onNodeWithText(row).performClick()
        shown("Dark")
        rule.onNodeWithContentDescription("Back").performClick()
        rule.onNodeWithContentDescription("Settings").performClick()
        shown("Dark")
        scenario.close()
        scenario = openSettings()
        shown("Contacts")
        shown("Dark")
        for (row in listOf("Dialpad tones", "Dialpad vibration", "Group recent calls")) rule.onNodeWithText(row).assertIsOff()
        scenario.close()
    }

    @Test
    fun eachHandlerKindWritesItsOwnKey() = runBlocking {
        val preferences = mutablePreferencesOf()
        CoroutineLaunch(27, null, PreferenceOption.CONTACTS).invoke(preferences)
        CoroutineLaunch(28, null, DisplayOption.LIGHT).invoke(preferences)
        ClipboardCopier(false, null, 0).invoke(preferences)
        ClipboardCopier(true, null, 1).invoke(preferences)
        ClipboardCopier(false, null, 2).invoke(preferences)
        assertEquals(
            mapOf("start_tab" to "CONTACTS", "theme" to "LIGHT", "dialpad_tones" to false, "dialpad_vibration" to true, "group_recents" to false),
            preferences.asMap().mapKeys { it.key.name },
        )
    }
}
