package unnamed

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.lifecycle.ViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.launch

/** The tab the main screen opens on. */
enum class PreferenceOption { RECENTS, CONTACTS }

/** The app's theme. */
enum class DisplayOption { SYSTEM, LIGHT, DARK }

/** The settings' keys in the preferences DataStore. */
object SettingsKeys {
    val START_TAB = stringPreferencesKey("start_tab")
    val THEME = stringPreferencesKey("theme")
    val DIALPAD_TONES = booleanPreferencesKey("dialpad_tones")
    val DIALPAD_VIBRATION = booleanPreferencesKey("dialpad_vibration")
    val GROUP_RECENTS = booleanPreferencesKey("group_recents")
}

/** Writes one boolean setting: kind 0 dialpad tones, 1 dialpad vibration, 2 grouped recents. */
class ClipboardCopier(val value: Boolean, val completion: Continuation<Any?>?, val kind: Byte) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        val key = when (kind.toInt()) {
            0 -> SettingsKeys.DIALPAD_TONES
            1 -> SettingsKeys.DIALPAD_VIBRATION
            else -> SettingsKeys.GROUP_RECENTS
        }
        preferences[key] = value
    }
}

/** The settings page: each update is written to the preferences DataStore. */
class PreferencesViewModel(val settings: SettingsProvider) : ViewModel() {
    /** Writes what update (a suspend (MutablePreferences) function) sets. */
    @Suppress("UNCHECKED_CAST")
    fun launchUpdate(update: Any) {
        getViewModelScope(this).launch { settings.update(update as suspend (MutablePreferences) -> Unit) }
    }
}
