package unnamed

import android.app.NotificationManager
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.media.AudioManager
import android.media.ToneGenerator
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.CallLog
import android.provider.ContactsContract
import android.telecom.TelecomManager
import android.telephony.TelephonyManager
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

// The services ServiceFactory builds, each holding what it is given.

/** A system service or resolver handed to the class that uses it; kind tells which (5 telecom, 9 queries). */
class ServiceAdapter(target: Any, val kind: Byte) : QueryExecutor(target)

/** Places calls through the telecom service. */
class TelecomGateway(val telecom: ServiceAdapter) {
    fun placeCall(uri: Uri) {
        (telecom.target as TelecomManager).placeCall(uri, Bundle())
    }
}

/** Telephony facts (voicemail number) beside the telecom service. */
class TelecomService(
    val context: Context,
    val telecomManager: TelecomManager,
    val telephonyManager: TelephonyManager,
    val dispatcher: CoroutineContext,
) {
    /** The voicemail: its number when the phone knows one, else the voicemail scheme. */
    fun voicemailUri(): Uri {
        val number = telephonyManager.voiceMailNumber
        return if (number.isNullOrEmpty()) Uri.fromParts("voicemail", "", null) else Uri.fromParts("tel", number, null)
    }
}

/** Posts the missed-call notification. */
class MissedCallNotifier(
    val context: Context,
    val repository: ContactsRepository,
    val notifications: NotificationsHelper,
    val dispatcher: CoroutineContext,
) {
    /** The missed calls were shown: they are no longer new, and their notification goes. */
    suspend fun markSeen() = withContext(dispatcher) {
        val values = ContentValues()
        values.put(CallLog.Calls.NEW, 0)
        values.put(CallLog.Calls.IS_READ, 1)
        context.contentResolver.update(
            CallLog.Calls.CONTENT_URI, values, "type = ? AND new = ?", arrayOf(CallLog.Calls.MISSED_TYPE.toString(), "1")
        )
        context.getSystemService(NotificationManager::class.java)!!.cancel(NOTIFICATION_ID)
    }

    companion object {
        const val NOTIFICATION_ID = 421
    }
}

/** The app's settings over the preferences DataStore. */
class SettingsProvider(val source: DataStore<Preferences>) {
    /** The stored settings, each with its default where nothing is stored. */
    val settings: Flow<Settings> = source.data.map { stored ->
        Settings(
            stored[SettingsKeys.START_TAB]?.let(PreferenceOption::valueOf) ?: defaultValue.startTab,
            stored[SettingsKeys.THEME]?.let(DisplayOption::valueOf) ?: defaultValue.theme,
            stored[SettingsKeys.DIALPAD_TONES] ?: defaultValue.dialpadTones,
            stored[SettingsKeys.DIALPAD_VIBRATION] ?: defaultValue.dialpadVibration,
            stored[SettingsKeys.GROUP_RECENTS] ?: defaultValue.groupRecents,
        )
    }

    suspend fun update(update: suspend (MutablePreferences) -> Unit) {
        source.edit(update)
    }

    companion object {
        /** What the settings are where nothing is stored. */
        @JvmField
        val defaultValue = Settings()
    }
}

/** Key tones and vibration of the dialpad. */
class HapticAudio(val vibrator: Vibrator, val audioManager: AudioManager) {
    /** The key's DTMF tone, unless the ringer is silent or on vibrate, and a short vibration. */
    fun play(key: Char) {
        if (audioManager.ringerMode == AudioManager.RINGER_MODE_NORMAL) {
            val tone = TONES[key]
            if (tone != null) ToneGenerator(AudioManager.STREAM_DTMF, 80).startTone(tone, DEFAULT)
        }
        vibrator.vibrate(VibrationEffect.createOneShot(30, VibrationEffect.DEFAULT_AMPLITUDE))
    }

    companion object {
        private val TONES = mapOf(
            '0' to ToneGenerator.TONE_DTMF_0, '1' to ToneGenerator.TONE_DTMF_1, '2' to ToneGenerator.TONE_DTMF_2,
            '3' to ToneGenerator.TONE_DTMF_3, '4' to ToneGenerator.TONE_DTMF_4, '5' to ToneGenerator.TONE_DTMF_5,
            '6' to ToneGenerator.TONE_DTMF_6, '7' to ToneGenerator.TONE_DTMF_7, '8' to ToneGenerator.TONE_DTMF_8,
            '9' to ToneGenerator.TONE_DTMF_9, '*' to ToneGenerator.TONE_DTMF_S, '#' to ToneGenerator.TONE_DTMF_P,
        )

        /** A key tone's length in milliseconds. */
        @JvmField
        val DEFAULT: Int = 150
    }
}

/** Finds the contact behind a phone number. */
class PhoneLookup(val resolver: ContentResolver, val executor: ServiceAdapter, val dispatcher: CoroutineContext) {
    /** The id of a contact with this number, or null. */
    suspend fun contactId(number: String): Long? = withContext(dispatcher) {
        val uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number))
        resolver.query(uri, PROJECTION, null, null, null)?.use { if (it.moveToFirst()) it.getLong(0) else null }
    }

    companion object {
        @JvmField
        val PROJECTION = arrayOf("_id", "display_name", "photo_uri", "number", "type", "label")
    }
}

/** The call log's numbers. */
class CallLogSource(val context: Context, val resolver: ContentResolver, val dispatcher: CoroutineContext)

/** Builds the ongoing call's notification. */
class CallNotificationFactory(
    val context: Context,
    val scope: CoroutineScope,
    val gateway: TelecomGateway,
    val repository: ContactsRepository,
    val notifications: NotificationsHelper,
    val clock: Clock,
)

/** Brings up the call screen for a new call. */
class CallScreenNotifier(
    val context: Context,
    val scope: CoroutineScope,
    val gateway: TelecomGateway,
    val scheduler: Scheduler,
)

/** The app's notification channels. */
class NotificationsHelper(val context: Context)

/** Runs work on the main thread. */
class Scheduler : Handler(Looper.getMainLooper())
