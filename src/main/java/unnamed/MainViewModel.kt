/*
 * Holds the main screen's state and merges it into one UiState flow. Tab, dialpad and settings
 * flags live in savedStateHandle, and the searching flag and search text live in the search
 * model's own handle. The dialled number lives in searchStateFlow and the selected caller in
 * Selection, which is held only in memory. Setters only write to these sources, and uiState
 * recombines them.
 */
package unnamed

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/** The main screen's tabs, in the order they are shown. */
enum class MainTab { RECENTS, CONTACTS }

/** Whom the main screen has selected: a contact, or a number from the call log. */
sealed interface Caller {
    data class Contact(val id: Long) : Caller

    data class Number(val number: String) : Caller
}

/** The number being dialled and what it found. */
data class SearchState(val number: String = "", val matches: List<ContactItem>? = null, val isSearching: Boolean = false)

/** The main screen's selection. */
class Selection {
    @JvmField
    val current = MutableStateFlow<Caller?>(null)
}

/** The search field, with its own saved state: keys searching and search_text. */
class SearchViewModel(@JvmField val savedStateHandle: SavedStateHandle) {
    /**
     * The same handle under a second name.
     */
    @JvmField
    val savedState = savedStateHandle

    /** Opens or closes the search field; closing empties it. */
    fun setSearching(searching: Boolean) {
        // The write reaches MainViewModel's uiState, which observes this key in the same handle.
        savedStateHandle["searching"] = searching
        // Closing also clears the text, so the field reopens empty; opening leaves any saved text
        // as it is.
        if (!searching) savedStateHandle["search_text"] = ""
    }
}

/** The main screen: tab, dialpad, search, selection and settings, saved across recreation. */
class MainViewModel(
    @JvmField val savedStateHandle: SavedStateHandle,
    @JvmField val search: SearchViewModel,
    val missedCallNotifier: MissedCallNotifier? = null,
    settings: SettingsProvider,
) : ViewModel() {
    @JvmField
    val savedState = savedStateHandle

    @JvmField
    val searchStateFlow = MutableStateFlow(SearchState())

    @JvmField
    val selection = Selection()

    /**
     * combine has typed overloads for at most five flows, so the seven sources are split: the
     * inner combine gathers four of them into MainFields. Eagerly keeps the result running for the
     * whole view model scope, and state() supplies a first value before any source emits.
     */
    val uiState: StateFlow<UiState> = combine(
        combine(
            // With no tab saved or set by an intent, the start tab of the settings.
            savedStateHandle.getStateFlow<MainTab?>("tab", null)
                .combine(settings.settings.map { MainTab.valueOf(it.startTab.name) }) { saved, start -> saved ?: start },
            savedStateHandle.getStateFlow("dialpad_open", false),
            searchStateFlow,
            savedStateHandle.getStateFlow("settings_open", false),
            ::MainFields,
        ),
        search.savedStateHandle.getStateFlow("searching", false),
        search.savedStateHandle.getStateFlow("search_text", ""),
        selection.current,
    ) { main, searching, text, caller ->
        UiState(main.tab, main.dialpadOpen, main.search.number, searching, text, caller, main.settingsOpen)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, state())

    /**
     * Reads the same keys once, synchronously, for the initial value. When no tab is saved it uses
     * RECENTS, and uiState replaces that with the settings' start tab once settings emit.
     */
    private fun state() = UiState(
        savedStateHandle["tab"] ?: MainTab.RECENTS, savedStateHandle["dialpad_open"] ?: false, searchStateFlow.value.number,
        search.savedStateHandle["searching"] ?: false, search.savedStateHandle["search_text"] ?: "", selection.current.value,
        savedStateHandle["settings_open"] ?: false,
    )

    fun setSettingsOpen(open: Boolean) {
        savedStateHandle["settings_open"] = open
    }

    fun setDialpadOpen(open: Boolean) {
        savedStateHandle["dialpad_open"] = open
    }

    /**
     * Passing null clears the selection, which brings the tabs back.
     */
    fun select(caller: Caller?) {
        selection.current.value = caller
    }

    /** Back to the lists: no selection, dialpad and settings closed. */
    fun resetState() {
        // Leaves the tab, the search and the dialled number as they are.
        selection.current.value = null
        savedStateHandle["dialpad_open"] = false
        savedStateHandle["settings_open"] = false
    }

    /**
     * Carries the inner combine's four values to the outer one.
     */
    private data class MainFields(val tab: MainTab, val dialpadOpen: Boolean, val search: SearchState, val settingsOpen: Boolean)
}
