/*
 * Turns button presses into platform actions through the activity's context: intents to add a
 * contact, call a number or open a link, and the clipboard for copying. LauncherAction wraps dial
 * as a one-argument Mapper for list rows.
 */
package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.ContactsContract

/** Starts what the screens' buttons ask for, from the activity's context. */
class ActionLauncher(val context: Context) : ContactHandle {
    /** Opens the contacts app's new-contact form with the number. */
    override fun addContact(number: String) {
        startIntent(Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI).putExtra(ContactsContract.Intents.Insert.PHONE, number))
    }

    /**
     * Every intent goes through here and is started from the context given at construction.
     */
    fun startIntent(intent: Intent) {
        context.startActivity(intent)
    }

    /** Calls the number. */
    fun dial(number: String) {
        startIntent(Intent(Intent.ACTION_CALL, Uri.fromParts("tel", number, null)))
    }

    fun openUrl(url: String) {
        startIntent(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    fun copy(text: String) {
        val clipboard = context.getSystemService(ClipboardManager::class.java)!!
        // The same text serves as both the clip's label and its content.
        clipboard.setPrimaryClip(ClipData.newPlainText(text, text))
    }
}

/** A list's call button: kind 3 calls the number it is given. */
class LauncherAction(val launcher: ActionLauncher, val kind: Byte) : Mapper {
    override fun invoke(value: Any?): Any? {
        // The value must be a String; any other type throws ClassCastException.
        launcher.dial(value as String)
        return Unit
    }
}
