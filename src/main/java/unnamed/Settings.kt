/*
 * Defines the settings model and how it is stored: the option enums, the Settings defaults, the
 * DataStore keys, a writer for the boolean keys, the view model that exposes and writes them, and
 * composable helpers that read them and pick the colour scheme. Enum settings are stored by
 * constant name under string keys, which SettingsProvider turns back into values with valueOf.
 * Boolean settings are stored as they are.
 */
package unnamed

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Face
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.List
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Phone
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import com.velmevan.www.koler.KolerApplication
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velmevan.www.koler.R
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlin.coroutines.Continuation
import kotlinx.coroutines.launch

/** The tab the main screen opens on. */
enum class PreferenceOption(val label: Int) {
    RECENTS(R.string.tab_recents),
    CONTACTS(R.string.tab_contacts);

    companion object {
        /**
         * Settings uses DEFAULT for startTab, so SettingsProvider falls back to it when nothing is
         * stored.
         */
        @JvmField
        val DEFAULT = RECENTS
    }
}

/** The app's theme. */
enum class DisplayOption(val label: Int) {
    SYSTEM(R.string.theme_system),
    LIGHT(R.string.theme_light),
    DARK(R.string.theme_dark);

    companion object {
        @JvmField
        val DEFAULT = SYSTEM
    }
}

/** The settings as the page shows them. */
data class Settings(
    val startTab: PreferenceOption = PreferenceOption.DEFAULT,
    val theme: DisplayOption = DisplayOption.DEFAULT,
    val dialpadTones: Boolean = true,
    val dialpadVibration: Boolean = true,
    val groupRecents: Boolean = true,
)

/** The settings page's rows: title, optional subtitle, icon. */
enum class ItemState(@JvmField val title: Int, @JvmField val subtitle: Int?, @JvmField val icon: ImageVector) {
    /**
     * Every row here passes a null subtitle.
     */
    START_TAB(R.string.setting_start_tab, null, Icons.Default.Home),
    THEME(R.string.setting_theme, null, Icons.Default.Face),
    DIALPAD_TONES(R.string.setting_dialpad_tones, null, Icons.Default.Notifications),
    DIALPAD_VIBRATION(R.string.setting_dialpad_vibration, null, Icons.Default.Phone),
    GROUP_RECENTS(R.string.setting_group_recents, null, Icons.Default.List),
}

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
        // Any kind other than 0 or 1, for example 2 or 7, writes GROUP_RECENTS.
        val key = when (kind.toInt()) {
            0 -> SettingsKeys.DIALPAD_TONES
            1 -> SettingsKeys.DIALPAD_VIBRATION
            else -> SettingsKeys.GROUP_RECENTS
        }
        // This runs inside DataStore.edit through SettingsProvider.update, so the write lands as
        // part of that one edit.
        preferences[key] = value
    }
}

/** The settings page: each update is written to the preferences DataStore, and read back as state. */
class PreferencesViewModel(val settings: SettingsProvider) : ViewModel() {
    /**
     * Eagerly starts collecting as soon as the view model is made. The initial value is the
     * defaults, so the page shows them until the first read completes.
     */
    val state: StateFlow<Settings> = settings.settings.stateIn(viewModelScope, SharingStarted.Eagerly, SettingsProvider.defaultValue)

    /** Writes what update (a suspend (MutablePreferences) function) sets. */
    @Suppress("UNCHECKED_CAST")
    fun launchUpdate(update: Any) {
        // The write runs in viewModelScope, so callers do not wait for it, and it is cancelled if
        // the view model is cleared first.
        viewModelScope.launch { settings.update(update as suspend (MutablePreferences) -> Unit) }
    }
}

/** The stored settings while a screen shows; the defaults until they are read. */
@Composable
fun storedSettings(): Settings {
    // The application context is cast to the app's application class to reach its component, so
    // any other application class throws here.
    val app = LocalContext.current.applicationContext as KolerApplication
    // settingsProvider.get() returns a plain object and is cast back. collectAsState starts from
    // defaultValue, so the first frame uses the defaults even when other values are stored.
    return (app.component().settingsProvider.get() as SettingsProvider).settings.collectAsState(SettingsProvider.defaultValue).value
}

/** The colours of the theme setting: dark, light, or as the system's. */
@Composable
fun themeColors(theme: DisplayOption): ColorScheme {
    val dark = when (theme) {
        // SYSTEM follows the system dark mode and is read again on recomposition.
        DisplayOption.SYSTEM -> isSystemInDarkTheme()
        DisplayOption.LIGHT -> false
        DisplayOption.DARK -> true
    }
    // Only the plain Material 3 default schemes are used.
    return if (dark) darkColorScheme() else lightColorScheme()
}
