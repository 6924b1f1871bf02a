/*
 * Builds the main screen from MainViewModel's UiState. A top bar holds search and settings; below
 * it comes either settings, a caller's details, or the tab row with a NavHost that has one
 * destination per tab and the dialpad beneath it. The view model's tab is the source of truth, and
 * a LaunchedEffect moves the NavHost to it whenever it changes. Buttons only write to the view
 * model, and the screen redraws from the new state.
 */
package unnamed

import android.content.Intent
import android.telecom.TelecomManager
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.filled.Call
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.FloatingActionButton
import androidx.compose.runtime.derivedStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.velmevan.www.koler.R
import com.velmevan.www.koler.ui.main.MainActivity

/** The main screen: a search bar, the two tabs, and the selected tab's list. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MainScreen(activity: MainActivity) {
    // The cast requires the activity's view model to be a MainViewModel; any other type throws
    // ClassCastException.
    val viewModel = activity.viewModel.value as MainViewModel
    // The State object itself is kept, not only its value, because TabContent is handed uiState
    // and reads it when a destination composes.
    val uiState = viewModel.uiState.collectAsState()
    val state = uiState.value
    val context = LocalContext.current
    // Keyed on context, so a new launcher is made only when the context changes.
    val launcher = remember(context) { ActionLauncher(context) }
    // Built once. It starts as null and is set straight away to the default-dialer request, which
    // is itself null when this app is already the default. The request's onDone clears this same
    // state, which dismisses the dialog.
    val dialogState = remember {
        mutableStateOf<DialogRequest?>(null).also { it.value = defaultDialerRequest(activity) { it.value = null } }
    }
    val navController = rememberNavController()
    // Remembered once, because the NavHost's start destination must stay fixed across
    // recompositions; later tab changes go through navigate instead.
    val start = remember { state.tab.name }
    // Runs again each time the tab changes.
    LaunchedEffect(state.tab) {
        val current = navController.currentDestination
        // Before the graph is set, the NavHost starts on the saved tab by itself.
        if (current != null && current.route != state.tab.name) {
            // launchSingleTop keeps the target route from being added a second time when it is
            // already on top.
            navController.navigate(state.tab.name) {
                popUpTo(0)
                launchSingleTop = true
            }
        }
    }
    // The colour scheme follows the stored settings' theme on every composition.
    MaterialTheme(colorScheme = themeColors(storedSettings().theme)) {
        Scaffold(floatingActionButton = {
            if (!state.isDialpadOpen && state.selectedCaller == null && !state.isSettingsOpen) {
                // The dialpad button shows only on the plain lists, and is hidden while the
                // dialpad, a selected caller or settings is open.
                FloatingActionButton(onClick = { viewModel.setDialpadOpen(true) }) {
                    Icon(Icons.Default.Call, stringResource(R.string.dialpad))
                }
            }
        }, topBar = {
            TopAppBar(
                title = {
                    if (state.isSearching) {
                        // The field is controlled by state.searchText, so a typed character
                        // appears only after the change has come back through uiState.
                        TextField(
                            value = state.searchText,
                            onValueChange = { text -> handler(17, viewModel.search, "onSearchTextChange").invoke(text) },
                            placeholder = { Text(stringResource(R.string.search)) },
                            singleLine = true,
                        )
                    } else {
                        Text(stringResource(R.string.app_name))
                    }
                },
                actions = {
                    IconButton(onClick = { viewModel.setSettingsOpen(true) }) {
                        Icon(Icons.Default.Settings, stringResource(R.string.settings))
                    }
                    IconButton(onClick = { viewModel.search.setSearching(!state.isSearching) }) {
                        // While searching, the button shows a close icon, and pressing it calls
                        // setSearching(false), which also empties the text.
                        if (state.isSearching) {
                            Icon(Icons.Default.Close, stringResource(R.string.close_search))
                        } else {
                            Icon(Icons.Default.Search, stringResource(R.string.search))
                        }
                    }
                },
            )
        }) { padding ->
            if (state.isSettingsOpen) {
                // Settings take priority over a selected caller and the tabs; the return below
                // ends the content lambda so nothing else is drawn.
                Column(Modifier.padding(padding)) { SettingsScreen(viewModel) }
                return@Scaffold
            }
            val selected = state.selectedCaller
            // A selected caller, whether a contact or a number, shows its details in place of the
            // tabs.
            if (selected != null) {
                Column(Modifier.padding(padding)) { ContactDetailsScreen(selected, launcher, viewModel) }
                return@Scaffold
            }
            Column(Modifier.padding(padding)) {
                // The selected index is the enum's ordinal, and the tabs are added in
                // MainTab.entries order, so the two always line up.
                TabRow(selectedTabIndex = state.tab.ordinal) {
                    for (tab in MainTab.entries) {
                        Tab(
                            selected = tab == state.tab,
                            onClick = { handler(18, viewModel, "onTabSelected").invoke(tab) },
                            text = { Text(stringResource(if (tab == MainTab.RECENTS) R.string.tab_recents else R.string.tab_contacts)) },
                        )
                    }
                }
                // weight(1f) gives the lists whatever space the tab row and the dialpad leave.
                NavHost(navController, startDestination = start, modifier = Modifier.weight(1f)) {
                    for (tab in MainTab.entries) {
                        // Each tab's content is built on every composition and carries everything
                        // the destination needs, including uiState.
                        val body = TabContent(tab, viewModel, launcher, dialogState, context, uiState)
                        composable(tab.name) { entry -> body.invoke(this, entry, currentComposer, 0) }
                    }
                }
                // The dialpad sits under the lists in the same column, so the lists shrink instead
                // of being covered.
                if (state.isDialpadOpen) {
                    DialpadPanel(viewModel, state.dialNumber, launcher)
                }
            }
        }
    }
}

/** Asks to become the default phone app while another one is. */
private fun defaultDialerRequest(activity: MainActivity, onDone: () -> Unit): DialogRequest? {
    val telecom = activity.getSystemService(TelecomManager::class.java)!!
    // Returns null, which means no dialog, when this app's package is already the default dialer.
    if (telecom.defaultDialerPackage == activity.packageName) return null
    // The intent names this package, so the system's change-default prompt offers this app.
    val intent = Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER)
        .putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME, activity.packageName)
    return DialogRequest(R.string.default_dialer_title, R.string.default_dialer_message, R.string.set_default, intent, onDone)
}

/** The dialpad under the lists, on the number the screen was opened with, and the contacts it finds. */
@Composable
private fun DialpadPanel(viewModel: MainViewModel, dialNumber: String, handle: ContactHandle) {
    // Built by the activity's default factory; the same instance is returned for the same store
    // owner on every recomposition.
    val dialer = viewModel<DialerViewModel>(factory = appFactory())
    // Only a non-empty dialNumber is pushed into the dialer, so opening the dialpad without a
    // number keeps whatever the dialer already holds.
    LaunchedEffect(dialNumber) {
        if (dialNumber.isNotEmpty()) dialer.setNumber(dialNumber)
    }
    val dialerState = dialer.state.collectAsState()
    // derivedStateOf rebuilds the ContactState only when the dialer's digits change, and remember
    // keeps that derived state for as long as the panel is shown.
    val number = remember { derivedStateOf { ContactState(dialerState.value.digits) } }
    // While the panel is shown, back closes the dialpad instead of leaving the screen.
    BackHandler { viewModel.setDialpadOpen(false) }
    Column {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Lists the names of the contacts found for the digits, separated by commas; matches
            // without a name are left out, and null matches show nothing.
            Text(
                dialerState.value.matches.orEmpty().mapNotNull { it.name }.joinToString(", "),
                Modifier.weight(1f).padding(16.dp, 0.dp),
            )
            IconButton(onClick = { viewModel.setDialpadOpen(false) }) {
                Icon(Icons.Default.KeyboardArrowDown, stringResource(R.string.close_dialpad))
            }
        }
        // Rebuilt only when dialer or handle changes; number is a State, so the content reads
        // fresh digits without being rebuilt.
        val content = remember(dialer, handle) { ComposeLambdaHolder(dialer, handle, number, 11.toByte()) }
        content.invoke(currentComposer, 0)
    }
}
