/*
 * Draws the settings page: a back row, then sections of setting rows that the user can collapse.
 * PreferencesViewModel supplies the state, which is handed, with one handler per setting, to
 * ItemLayoutContent. Each section's ItemStates become ContentSlots that invoke it, and up to four
 * slots go to DeferredAction with the expand and collapse callbacks. The set of collapsed section
 * titles lives in remembered state here and changes only through those callbacks.
 */
@file:JvmName("ListKt")

package unnamed

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.velmevan.www.koler.R

/** The choices of an option row: kind 4 the start tab, kind 5 the theme. */
class ListItemSpec(val kind: Byte) {
    /**
     * Any kind other than 4 gives the theme choices, so kind 5 is one such value.
     */
    val options: List<Enum<*>> = if (kind.toInt() == 4) PreferenceOption.entries else DisplayOption.entries

    /**
     * Any other value, including null, gets the call_unknown text instead of failing.
     */
    fun label(option: Any?): Int = when (option) {
        is PreferenceOption -> option.label
        is DisplayOption -> option.label
        else -> R.string.call_unknown
    }
}


/** An option row: its title and current choice; a click opens the choices, and picking one calls onChange. */
@Composable
fun ListItem(icon: ImageVector, title: String, default: Any, current: Any?, spec: ListItemSpec, onChange: (Any?) -> Any?) {
    // Whether the choice dialog is open. It is remembered only while this row is in composition.
    val open = remember { mutableStateOf(false) }
    androidx.compose.material3.ListItem(
        headlineContent = { Text(title) },
        supportingContent = { Text(stringResource(spec.label(current ?: default))) },
        leadingContent = { Icon(icon, null) },
        modifier = Modifier.clickable { open.value = true },
    )
    if (open.value) {
        AlertDialog(
            onDismissRequest = { open.value = false },
            title = { Text(title) },
            text = {
                Column {
                    for (option in spec.options) {
                        // One lambda serves both the row and its radio button: it reports the
                        // option and closes the dialog.
                        val pick = {
                            onChange(option)
                            open.value = false
                        }
                        // The selected mark compares options with current only. When current is
                        // null, the row text shows default but no option is marked.
                        Row(Modifier.selectable(option == current, onClick = pick), verticalAlignment = Alignment.CenterVertically) {
                            RadioButton(selected = option == current, onClick = pick)
                            Text(stringResource(spec.label(option)))
                        }
                    }
                }
            },
            confirmButton = { TextButton(onClick = { open.value = false }) { Text(stringResource(R.string.cancel)) } },
        )
    }
}

/** The settings page: one row per ItemState, each writing its own setting, and a way back. */
@Composable
fun SettingsScreen(main: MainViewModel) {
    // The view model is built through the given factory and scoped to the current owner, so it
    // survives recomposition.
    val model = viewModel<PreferencesViewModel>(factory = appFactory())
    val settings by model.state.collectAsState()
    // Back, from either the system gesture or the arrow below, only tells the main view model to
    // close settings.
    BackHandler { main.setSettingsOpen(false) }
    Column {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = { main.setSettingsOpen(false) }) { Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.back)) }
            Text(stringResource(R.string.settings), style = MaterialTheme.typography.titleLarge)
        }
        // Each current value is passed next to the handler built for it, and the arguments are
        // positional, so their order must match what ItemLayoutContent reads.
        val rows = ItemLayoutContent(
            settings.startTab, handler(19, model, "setStartTab"), settings.theme, handler(20, model, "setTheme"),
            settings.dialpadTones, handler(22, model, "setDialpadTones"), settings.dialpadVibration,
            handler(23, model, "setDialpadVibration"), settings.groupRecents, handler(21, model, "setGroupRecents"),
            null, null, null, null, null, null,
        )
        // The set of section titles that are collapsed. It starts empty, so every section starts
        // open.
        val collapsed = remember { mutableStateOf(emptySet<Any?>()) }
        // expand removes a title from the set and collapse adds one. mapper wraps each lambda as
        // the callback the sections receive.
        val expand = mapper { collapsed.value -= it }
        val collapse = mapper { collapsed.value += it }
        for ((title, items) in SECTIONS) {
            val name = stringResource(title)
            // A collapsed section gets no slots at all. The keys are the resolved title strings,
            // so two sections with the same text would collapse together.
            val slots = items.map { item -> ContentSlot { rows.invoke(item, currentComposer, 0) } }.takeUnless { name in collapsed.value }.orEmpty()
            // Rows past the fourth are not passed on. Each SECTIONS entry has at most two.
            DeferredAction(Modifier, name, slots.getOrNull(0), slots.getOrNull(1), slots.getOrNull(2), slots.getOrNull(3), expand, collapse, 0)
                .invoke(currentComposer, 0)
        }
    }
}

/** The settings page's sections and their rows. */
private val SECTIONS = listOf(
    R.string.section_main to listOf(ItemState.START_TAB, ItemState.GROUP_RECENTS),
    R.string.section_appearance to listOf(ItemState.THEME),
    R.string.section_dialpad to listOf(ItemState.DIALPAD_TONES, ItemState.DIALPAD_VIBRATION),
)
