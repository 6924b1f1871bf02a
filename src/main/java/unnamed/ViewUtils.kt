/*
 * Holds the composable rows used by the lists and the settings page: plain labels, switch rows,
 * text rows, grouped call-log rows and contact rows. Each row reports its actions through an
 * (Any?) -> Any? callback with a value, such as the new checked state, a number or a contact id,
 * and leaves the action itself to the caller.
 */
package unnamed

import android.text.format.DateUtils
import androidx.compose.foundation.clickable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Call
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.foundation.selection.toggleable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.velmevan.www.koler.R

/** The lists' rows. */
object ViewUtils {
    @JvmStatic
    fun updateChangedFlags(flags: Int): Int = composeChangedFlags(flags)

    /** A plain text label. */
    @JvmStatic
    @Composable
    fun Label(text: String) {
        Text(text)
    }

    /** A switch row: title and icon, checked or not; a change calls onChange with the new value. */
    @JvmStatic
    @Composable
    fun IconItem(icon: ImageVector, title: String, checked: Boolean, onChange: (Any?) -> Any?) {
        // Both the switch and the whole row report the new value, so a tap anywhere toggles it.
        // The row does not flip checked itself; it waits for the caller to pass the new state.
        ListItem(
            headlineContent = { Text(title) },
            leadingContent = { Icon(icon, null) },
            trailingContent = { Switch(checked = checked, onCheckedChange = { onChange(it) }) },
            modifier = Modifier.toggleable(checked, onValueChange = { onChange(it) }),
        )
    }

    /** A text row: title, optional subtitle, icon and an optional trailing slot. */
    @JvmStatic
    @Composable
    fun TextItem(icon: ImageVector, title: String, subtitle: String?, trailing: ContentSlot?) {
        // A null subtitle or trailing slot passes null content, so ListItem leaves that space out.
        ListItem(
            headlineContent = { Text(title) },
            supportingContent = subtitle?.let { { Text(it) } },
            leadingContent = { Icon(icon, null) },
            trailingContent = trailing?.let { { it.Content() } },
        )
    }

    /** A recents row: the caller, how many calls, the newest call's kind and time, and a call button. */
    @JvmStatic
    @Composable
    fun bindCallLog(modifier: Modifier?, records: RecordsRef, onOpen: (Any?) -> Any?, onCall: (Any?) -> Any?) {
        // records.entries must not be empty, as first() throws on an empty list. The first entry
        // is treated as the newest.
        val newest = records.entries.first()
        // A missing name falls back to the number, and an empty number to the unknown-caller text.
        val caller = newest.name ?: newest.number.ifEmpty { stringResource(R.string.unknown_caller) }
        // Only groups show a count: three entries give a suffix of " (3)", and a single entry
        // gives none.
        val count = if (records.entries.size > 1) " (${records.entries.size})" else ""
        // Only the time of day is shown, in the device's locale.
        val time = DateUtils.formatDateTime(LocalContext.current, newest.date, DateUtils.FORMAT_SHOW_TIME)
        // The row and the call button both pass the newest entry's number, so actions on a group
        // always use that number.
        ListItem(
            headlineContent = { Text(caller + count) },
            supportingContent = { Text(stringResource(callTypeText(newest.type)) + " · " + time) },
            trailingContent = {
                IconButton(onClick = { onCall(newest.number) }) {
                    Icon(Icons.Default.Call, stringResource(R.string.call))
                }
            },
            modifier = (modifier ?: Modifier).clickable { onOpen(newest.number) },
        )
    }

    /** A contacts row: the name, the preferred number, and a star for a favourite. */
    @JvmStatic
    @Composable
    fun ContactRow(contact: ContactItem, onOpen: (Any?) -> Any?) {
        // A null name shows as empty text, and a click reports the contact's id rather than its
        // number.
        ListItem(
            headlineContent = { Text(contact.name ?: "") },
            supportingContent = contact.number?.let { { Text(it) } },
            trailingContent = if (contact.isFavorite) {
                { Icon(Icons.Default.Star, stringResource(R.string.favorite)) }
            } else null,
            modifier = Modifier.clickable { onOpen(contact.id) },
        )
    }

    /**
     * The when covers every CallType with no else branch, so a new type will not compile until it
     * gets a text here.
     */
    private fun callTypeText(type: CallType): Int = when (type) {
        CallType.INCOMING -> R.string.call_incoming
        CallType.OUTGOING -> R.string.call_outgoing
        CallType.MISSED -> R.string.call_missed
        CallType.VOICEMAIL -> R.string.call_voicemail
        CallType.REJECTED -> R.string.call_rejected
        CallType.BLOCKED -> R.string.call_blocked
        CallType.UNKNOWN -> R.string.call_unknown
    }
}
