/*
 * The start: runs an activity of the app in Robolectric, its host here, with the intent and the
 * contacts and calls given as system properties, prints the texts on screen and writes a PNG.
 *
 *   mvn -q test -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false \
 *       -Dcontacts="Ann Lee:555 0101,555 0109;Bob Stone:555 0102" \
 *       -Dcalls="555 0101:3:10;555 0102:2:90;555 0199:1:1500" \
 *       [-Daction=android.intent.action.DIAL -Ddata="tel:555 0101"] [-Dextras=name=value,...] \
 *       [-Dclick="Contacts;Ann Lee"] [-Dcall=5550101:ringing] [-Dscreen=target/screen.png]
 *
 * contacts: name:number,number[:e-mail[:organisation]];...  (a leading * stars the contact)
 * click:    texts or content descriptions to click, in turn, before the screen is read
 * call:     a call from the number (ringing, dialing, active or holding) comes in through the in-call
 *           service, which brings up the call screen; the screen shown is the call screen
 * calls:    number:type:minutes ago;...  (type is a CallLog.Calls code: 1 in, 2 out, 3 missed)
 */
package stubs

import android.app.Activity
import android.app.KeyguardManager
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.telecom.Call
import android.telecom.TelecomManager
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.onRoot
import androidx.test.core.app.ActivityScenario
import com.velmevan.www.koler.service.CallService
import com.velmevan.www.koler.ui.call.CallActivity
import com.velmevan.www.koler.ui.main.MainActivity
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class Launcher {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        seed(ContactsStubProvider.install(), System.getProperty("contacts"), System.getProperty("calls"))
        // The app is the phone's default dialer with its permissions granted, as a user who installed it
        // would have chosen.
        Shadows.shadowOf(app.getSystemService(TelecomManager::class.java)).setDefaultDialerPackage(app.packageName)
        Shadows.shadowOf(app).grantPermissions(*app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions!!)
        val call = System.getProperty("call")?.split(":")
        var requests = emptyList<String>()
        if (call != null) {
            // Calls come in on a locked phone; the service's call screen is what shows.
            Shadows.shadowOf(app.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)
            val telecom = TelecomHost(Robolectric.buildService(CallService::class.java).create().get())
            requests = telecom.requests
            val state = mapOf("ringing" to Call.STATE_RINGING, "dialing" to Call.STATE_DIALING, "holding" to Call.STATE_HOLDING)
            telecom.add(telecom.record("1", call[0], state[call.getOrNull(1)] ?: Call.STATE_ACTIVE, connected = System.currentTimeMillis()))
        }
        val screen = if (call != null) CallActivity::class.java else MainActivity::class.java
        val intent = Intent(app, screen)
        System.getProperty("action")?.let { intent.action = it }
        System.getProperty("data")?.let { intent.data = Uri.parse(it) }
        System.getProperty("extras")?.split(",")?.filter { it.contains("=") }?.forEach {
            val (name, value) = it.split("=", limit = 2)
            if (value == "true" || value == "false") intent.putExtra(name, value.toBoolean()) else intent.putExtra(name, value)
        }
        ActivityScenario.launch<Activity>(intent).use { scenario ->
            rule.waitForIdle()
            System.getProperty("click")?.split(";")?.filter { it.isNotEmpty() }?.forEach { label ->
                val matcher = hasText(label) or hasContentDescription(label)
                rule.waitUntil(5000) { rule.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }
                rule.onAllNodes(matcher).onFirst().performClick()
                rule.waitForIdle()
            }
            // Lists and details load off the main thread, a page showing its loading state for half a
            // second or so: the screen is read once its texts have stayed the same for two seconds (13
            // reads 150 ms apart), within 60 reads.
            var texts = emptyList<String>()
            var same = 0
            for (attempt in 0 until 60) {
                Thread.sleep(150)
                rule.waitForIdle()
                val now = screenTexts(rule.onRoot(useUnmergedTree = true).fetchSemanticsNode())
                same = if (now == texts) same + 1 else 0
                if (same == 13) break
                texts = now
            }
            println(texts.joinToString("\n"))
            // What the call screen asked of telecom.
            requests.forEach { println("telecom: $it") }
            // The activities the clicks started, such as a call.
            generateSequence { Shadows.shadowOf(app).nextStartedActivity }.forEach { println("started: ${it.action} ${it.data ?: ""}") }
            scenario.onActivity { activity ->
                val view = activity.window.decorView
                val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                view.draw(Canvas(bitmap))
                val file = File(System.getProperty("screen") ?: "target/screen.png")
                file.parentFile?.mkdirs()
                file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                println("screen: $file")
            }
        }
    }

    companion object {
        /** The texts of the semantics tree, in drawing order. */
        fun screenTexts(node: SemanticsNode): List<String> {
            val own = node.config.getOrNull(SemanticsProperties.EditableText)?.let { listOf(it.text) }
                ?: node.config.getOrNull(SemanticsProperties.Text)?.map { it.text }
                ?: emptyList()
            return own + node.children.flatMap { screenTexts(it) }
        }

        fun seed(provider: ContactsStubProvider, contacts: String?, calls: String?) {
            // The call log keeps the name a number had in the contacts when the call was logged.
            val names = HashMap<String, String>()
            contacts?.split(";")?.filter { it.contains(":") }?.forEach {
                val fields = it.split(":")
                val (name, numbers) = fields
                val starred = name.startsWith("*")
                val id = provider.addContact(name.removePrefix("*"), *numbers.split(",").toTypedArray(), starred = starred)
                fields.getOrNull(2)?.let { email -> provider.addData(id, "vnd.android.cursor.item/email_v2", email) }
                fields.getOrNull(3)?.let { org -> provider.addData(id, "vnd.android.cursor.item/organization", org) }
                numbers.split(",").forEach { number -> names[number] = name.removePrefix("*") }
            }
            val now = System.currentTimeMillis()
            calls?.split(";")?.filter { it.contains(":") }?.forEach {
                val (number, type, minutes) = it.split(":")
                provider.addCall(number, type.toInt(), now - minutes.toLong() * 60_000, names[number])
            }
        }
    }
}
