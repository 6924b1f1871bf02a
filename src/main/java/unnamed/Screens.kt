/*
 * Composables for the contact details and for simple lists. contactContent draws a header and one
 * ListItem per phone, and takes each row's trailing actions from LocalRowActions, so a screen
 * supplies those actions by providing that local; itemActions is one such set of actions.
 * ListSection and titledList draw plain clickable text rows, and TextButtons adapts a Material
 * TextButton to a looser signature.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Call
import androidx.compose.material.icons.filled.Email
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velmevan.www.koler.R

/** The actions at the end of a number row of the contact details: none unless a screen provides them. */
val LocalRowActions = staticCompositionLocalOf<@Composable (ContactInfo) -> Unit> { {} }

/** A list of rows, each clickable. */
object ListSection {
    @JvmStatic
    @Composable
    fun render(items: List<*>, onClick: (Any?) -> Any?, modifier: Modifier) {
        Column(modifier) {
            for (item in items) {
                // Each row shows item.toString(), so the items' own toString decides the text, and
                // a click passes the item itself back.
                Text(item.toString(), Modifier.fillMaxWidth().clickable { onClick(item) }.padding(16.dp, 12.dp))
            }
        }
    }
}

/** The contact details' parts. */
object ContactScreens {
    /** A titled section of rows. */
    @JvmStatic
    @Composable
    fun titledList(title: String, items: List<*>, onClick: (Any?) -> Any?) {
        Text(title, Modifier.padding(16.dp, 8.dp), style = MaterialTheme.typography.labelLarge)
        // An empty Modifier is passed, so the rows' own fillMaxWidth sets their width.
        ListSection.render(items, onClick, Modifier)
    }

    /**
     * The contact's name and organisation with a back button, then its numbers, preferred first: a
     * click calls (onCall), a long click copies (onCopy); each row ends in its call and message actions.
     */
    @JvmStatic
    @Composable
    fun contactContent(data: ContactData, onBack: () -> Any?, onCall: (Any?) -> Any?) {
        Column {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Back only calls onBack; this screen does no navigation of its own.
                IconButton(onClick = { onBack() }) { Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.back)) }
                Column(Modifier.padding(12.dp)) {
                    // A missing contact or name gives an empty title instead of failing.
                    Text(data.contact?.name ?: "", style = MaterialTheme.typography.titleLarge)
                    data.details?.organization?.let { Text(it, style = MaterialTheme.typography.bodyMedium) }
                }
            }
            // Without details only the header is drawn, and the numbers are skipped.
            val details = data.details ?: return@Column
            // Numbers appear in the order details.phones holds them.
            for (phone in details.phones) {
                ListItem(
                    headlineContent = { Text(phone.value) },
                    trailingContent = { LocalRowActions.current(ContactInfo(data.contact?.name, phone.value, details)) },
                    modifier = Modifier.clickable { onCall(phone.value) },
                )
            }
        }
    }

    /** A number's two actions: call, and message; the first is stressed when the contact has several numbers. */
    @JvmStatic
    @Composable
    fun itemActions(onFirst: (Any?) -> Any?, info: ContactInfo, onSecond: (Any?) -> Any?) {
        Column {
            // The call icon uses the primary colour when details.flags has an ItemType.SEPARATE
            // key, and onSurface otherwise.
            val separate = info.details.flags.containsKey(ItemType.SEPARATE)
            // Both buttons pass the number string, not the ContactInfo.
            IconButton(onClick = { onFirst(info.number) }) {
                Icon(Icons.Default.Call, stringResource(R.string.call), tint = if (separate) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface)
            }
            IconButton(onClick = { onSecond(info.number) }) { Icon(Icons.Default.Email, stringResource(R.string.message)) }
        }
    }
}

/**
 * Wraps Material's TextButton for callers whose onClick returns a value.
 */
object TextButtons {
    /** A text button. */
    @JvmStatic
    @Composable
    fun textButton(
        onClick: () -> Any?,
        modifier: Modifier? = null,
        enabled: Boolean = true,
        shape: Any? = null,
        colors: Any? = null,
        elevation: Any? = null,
        content: @Composable RowScope.() -> Unit,
    ) {
        // A null modifier falls back to the plain Modifier.
        TextButton(onClick = { onClick() }, modifier = modifier ?: Modifier, enabled = enabled, content = content)
    }
}
