/*
 * Base class for the Compose screen tests. Before each test it makes the app the default dialer.
 * Subclasses launch their own activity, which the empty rule then drives, and use shown and gone
 * to wait for a text to appear or vanish.
 */
package unnamed

import android.telecom.TelecomManager
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import org.junit.Before
import org.junit.Rule
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A test of the app's screens on a phone-sized display, with the app as the default phone app. */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
abstract class ScreenTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    protected val app = RuntimeEnvironment.getApplication()

    @Before
    fun makeDefaultDialer() {
        shadowOf(app.getSystemService(TelecomManager::class.java)).setDefaultDialerPackage(app.packageName)
    }

    /**
     * Checks all text nodes in the merged tree until the condition holds, for up to 5000 ms; if
     * the time runs out, waitUntil throws.
     */
    protected fun shown(text: String) = rule.waitUntil(5000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    protected fun gone(text: String) = rule.waitUntil(5000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty() }
}
