/*
 * Tests the settings from three sides. One test makes changes through the real screens and checks
 * them after reopening and after a fresh start. One plays a dialpad key through HapticAudio
 * against Robolectric's tone and vibrator shadows. One applies settings handlers to an empty
 * preferences map to fix the key each one writes.
 */
package unnamed

import android.content.Intent
import android.media.AudioManager
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelected
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.datastore.preferences.core.mutablePreferencesOf
import androidx.test.core.app.ActivityScenario
import com.velmevan.www.koler.KolerApplication
import com.velmevan.www.koler.ui.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToneGenerator
import org.robolectric.shadows.ShadowVibrator
import stubs.ContactsStubProvider
import stubs.Launcher

@RunWith(RobolectricTestRunner::class)
class SettingsTest : ScreenTest() {

    /**
     * Waits for the Start tab row, so callers can check settings at once. The caller owns the
     * returned scenario and must close it.
     */
    private fun openSettings(): ActivityScenario<MainActivity> {
        val scenario = ActivityScenario.launch<MainActivity>(Intent(app, MainActivity::class.java))
        rule.onNodeWithContentDescription("Settings").performClick()
        shown("Start tab")
        return scenario
    }

    @Test
    fun changedSettingsShowAfterReopeningAndTakeEffectAfterAFreshStart() {
        // Seeds one incoming call (type 1), logged zero minutes ago under no contact name, so
        // Recents has a row dated today.
        Launcher.seed(ContactsStubProvider.install(), null, "555 0303:1:0")
        var scenario = openSettings()
        // Defaults where nothing is stored.
        shown("Recents")
        shown("System default")
        rule.onNodeWithText("Dialpad tones").assertIsOn()
        rule.onNodeWithText("Start tab").performClick()
        rule.onNodeWithText("Contacts").performClick()
        rule.onNodeWithText("Theme").performClick()
        rule.onNodeWithText("Dark").performClick()
        // One click on each row; after the fresh start the test expects all three off.
        for (row in listOf("Dialpad tones", "Dialpad vibration", "Group recent calls")) rule.onNodeWithText(row).performClick()
        shown("Dark")
        rule.onNodeWithContentDescription("Back").performClick()
        rule.onNodeWithContentDescription("Settings").performClick()
        shown("Dark")
        scenario.close()
        // A fresh start opens on the stored start tab, and the recents stand without day headers.
        scenario = ActivityScenario.launch(Intent(app, MainActivity::class.java))
        // The Contacts tab must be selected, not just present, since its label shows either way.
        rule.waitUntil(5000) { rule.onAllNodes(hasText("Contacts") and isSelected()).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Recents").performClick()
        shown("555 0303")
        // The call dates from now, so with grouping on a Today header would show; none may appear.
        rule.onAllNodesWithText("Today").assertCountEquals(0)
        rule.onNodeWithContentDescription("Settings").performClick()
        shown("Contacts")
        shown("Dark")
        for (row in listOf("Dialpad tones", "Dialpad vibration", "Group recent calls")) rule.onNodeWithText(row).assertIsOff()
        scenario.close()
    }

    @Test
    fun dialpadKeysSoundWithTheRingerOnAndWhileTonesAreOnAndVibrateWhileVibrationIsOn() = runBlocking {
        val component = (app as KolerApplication).component()
        val haptics = component.hapticAudio.get() as HapticAudio
        val settings = component.settingsProvider.get() as SettingsProvider
        // Resets both shadows, plays key 5, then checks how many tones played and how many
        // milliseconds the vibrator ran.
        fun press(tones: Int, vibration: Long) {
            ShadowToneGenerator.reset()
            ShadowVibrator.reset()
            runBlocking { haptics.play('5') }
            assertEquals(tones, ShadowToneGenerator.getPlayedTones().size)
            assertEquals(vibration, shadowOf(haptics.vibrator).milliseconds)
        }
        press(1, 30)
        // With a silent ringer the tone stops but the 30 ms vibration stays.
        haptics.audioManager.ringerMode = AudioManager.RINGER_MODE_SILENT
        press(0, 30)
        // The ringer is back to normal before tones go off, so the next press shows that the
        // setting alone silences the tone.
        haptics.audioManager.ringerMode = AudioManager.RINGER_MODE_NORMAL
        settings.update(ClipboardCopier(false, null, 0))
        press(0, 30)
        settings.update(ClipboardCopier(false, null, 1))
        press(0, 0)
    }

    @Test
    fun eachHandlerKindWritesItsOwnKey() = runBlocking {
        val preferences = mutablePreferencesOf()
        // The test expects 27 to write start_tab and 28 to write theme, each as the option's name.
        // ClipboardCopier indexes 0, 1 and 2 write dialpad_tones, dialpad_vibration and
        // group_recents with the given boolean.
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
