/*
 * Draws a phone dialpad as one stateless composable. The top row has an add-contact button, the
 * typed number and a delete key, followed by the twelve keys three to a row and then a call
 * button. The caller holds the number and gets every press through the callback parameters, so a
 * key press changes the number only if the caller's onKeyClick updates it.
 */
package unnamed

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Call
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.velmevan.www.koler.R

/** The dialpad's layout. */
object DialpadLayout {
    /**
     * Each pair is a key label and the letters printed under it, in reading order; the grid relies
     * on there being exactly twelve pairs so that chunked(3) gives four full rows.
     */
    private val KEYS = listOf("1" to "", "2" to "ABC", "3" to "DEF", "4" to "GHI", "5" to "JKL", "6" to "MNO",
        "7" to "PQRS", "8" to "TUV", "9" to "WXYZ", "*" to "", "0" to "+", "#" to "")

    /** The number, add-contact and delete buttons, the twelve keys and the call button. */
    @OptIn(ExperimentalFoundationApi::class)
    @JvmStatic
    @Composable
    fun dialpad(
        modifier: Modifier?,
        number: String,
        onCallClick: () -> Any?,
        onDeleteClick: () -> Any?,
        onDeleteLongClick: () -> Any?,
        onAddContact: () -> Any?,
        onKeyClick: (Any?) -> Any?,
        onKeyLongClick: (Any?) -> Any?,
    ) {
        // A null modifier falls back to the plain Modifier.
        Column(modifier ?: Modifier, horizontalAlignment = Alignment.CenterHorizontally) {
            Row(Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
                // Adding a contact is offered only once a number has been typed; while the number
                // is the empty string the button is disabled.
                IconButton(onClick = { onAddContact() }, enabled = number.isNotEmpty()) {
                    Icon(Icons.Default.Add, stringResource(R.string.add_contact))
                }
                // weight(1f) lets the number take all the width the two buttons leave beside it.
                Text(number, Modifier.weight(1f), style = MaterialTheme.typography.headlineMedium, textAlign = TextAlign.Center)
                // The label is read here, in composable scope, because the semantics block below
                // is not composable and cannot call stringResource.
                val delete = stringResource(R.string.delete)
                // A Box with combinedClickable is used so the delete key can tell a long press
                // from a tap; the icon's own description is null because the Box's semantics
                // already name it.
                Box(
                    Modifier.size(48.dp).semantics { contentDescription = delete }
                        .combinedClickable(onLongClick = { onDeleteLongClick() }) { onDeleteClick() },
                    contentAlignment = Alignment.Center,
                ) { Icon(Icons.Default.Clear, null) }
            }
            // chunked(3) splits the twelve keys into four rows: 1 to 3, 4 to 6, 7 to 9, and then
            // *, 0, #.
            for (row in KEYS.chunked(3)) {
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
                    // Each key gets weight(1f), so the three keys in a row share its width
                    // equally.
                    for ((digit, letters) in row) {
                        Column(
                            Modifier.weight(1f).height(64.dp).combinedClickable(onLongClick = { onKeyLongClick(digit[0]) }) {
                                onKeyClick(digit[0])
                            },
                            horizontalAlignment = Alignment.CenterHorizontally,
                            verticalArrangement = Arrangement.Center,
                        ) {
                            Text(digit, style = MaterialTheme.typography.headlineSmall)
                            Text(letters, style = MaterialTheme.typography.labelSmall)
                        }
                    }
                }
            }
            // The call button passes no number, so onCallClick must read it from the caller's own
            // state.
            FloatingActionButton(onClick = { onCallClick() }, Modifier.padding(12.dp)) {
                Icon(Icons.Default.Call, stringResource(R.string.call))
            }
        }
    }
}
