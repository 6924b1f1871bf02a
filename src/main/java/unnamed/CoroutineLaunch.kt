/*
 * Runs one small suspend job, picked by kind, against a target. It returns the target unchanged,
 * marks missed calls seen, or writes an option's name into a preferences edit. Any kind other than
 * 8, 19 or 27 writes the theme.
 */
package unnamed

import androidx.datastore.preferences.core.MutablePreferences
import kotlin.coroutines.Continuation

/**
 * A coroutine a screen launches. 8: the contact's action state, as the details show it. 19: the
 * missed calls were shown, so they are marked seen. 27 and 28 write the start tab and the theme
 * into the settings.
 */
class CoroutineLaunch(val kind: Byte, val completion: Continuation<Any?>?, val payload: Any?) : suspend (Any?) -> Any? {
    override suspend fun invoke(target: Any?): Any? {
        when (kind.toInt()) {
            8 -> return target
            19 -> (payload as MainViewModel).missedCallNotifier?.markSeen()
            // Stores the option's name string, not its ordinal; payload must be a
            // PreferenceOption.
            27 -> (target as MutablePreferences)[SettingsKeys.START_TAB] = (payload as PreferenceOption).name
            else -> (target as MutablePreferences)[SettingsKeys.THEME] = (payload as DisplayOption).name
        }
        return Unit
    }
}
