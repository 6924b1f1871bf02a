/*
 * Wraps the system services the calling screens use: placing calls, the voicemail number,
 * missed-call and ongoing-call notifications, dialpad tones and vibration, contact lookup by
 * number, and the stored settings. Blocking content-resolver work runs inside withContext on the
 * dispatcher each class is given, while the ongoing-call notification is built on the main
 * dispatcher. Both notification paths call NotificationsHelper.createChannels before building,
 * since each builder names a channel id that must exist. Settings come from the preferences
 * DataStore as a Flow, with a default filled in for each field that has nothing stored.
 */
package unnamed

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ContentUris
import android.content.Intent
import android.telephony.PhoneNumberUtils
import com.velmevan.www.koler.R
import com.velmevan.www.koler.ui.call.CallActivity
import com.velmevan.www.koler.ui.main.MainActivity
import kotlinx.coroutines.Dispatchers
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
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

// The services ServiceFactory builds, each holding what it is given.

/** A system service or resolver handed to the class that uses it; kind tells which (5 telecom, 9 queries). */
class ServiceAdapter(target: Any, val kind: Byte) : QueryExecutor(target)

/** Places calls through the telecom service. */
class TelecomGateway(val telecom: ServiceAdapter) {
    /**
     * The adapter's target is cast to TelecomManager, so an adapter built around any other object
     * throws here. The empty Bundle places the call with no extras.
     */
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
        // An absent or empty number falls back to a voicemail URI with an empty part, so callers
        // always get a Uri. For example, a number 123 gives tel:123.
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
    /** A call rang and ended unanswered: a notification whose tap shows the missed calls. */
    suspend fun notifyMissed(number: String) {
        // The contacts are read off the main thread.
        val name = withContext(dispatcher) {
            // Map keys are used as contact ids and values as numbers. The first number that
            // PhoneNumberUtils.compare matches loosely picks the contact, whose display name is
            // then queried. No match, a null cursor or an empty result all give null, and the
            // notification then shows the raw number.
            repository.getPhoneNumbers(null).entries.firstOrNull { PhoneNumberUtils.compare(it.value, number) }?.let { entry ->
                context.contentResolver.query(
                    ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, entry.key), arrayOf("display_name"), null, null, null,
                )?.use { if (it.moveToFirst()) it.getString(0) else null }
            }
        }
        // Channels are created on every post, so no separate setup step has to run before the
        // first missed call.
        notifications.createChannels()
        // The action string marks this launch as a request to show the missed calls. NEW_TASK is
        // required because the activity is started from a non-activity context.
        val intent = Intent(ACTION_SHOW_MISSED_CALLS).setClass(context, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val notification = Notification.Builder(context, NotificationsHelper.MISSED)
            .setSmallIcon(android.R.drawable.stat_notify_missed_call)
            .setContentTitle(context.getString(R.string.missed_call))
            .setContentText(name ?: number)
            .setAutoCancel(true)
            .setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE))
            .build()
        // With a fixed id, a later missed call replaces the earlier notification instead of adding
        // a second one. It also lets markSeen cancel the notification by the same id.
        context.getSystemService(NotificationManager::class.java)!!.notify(NOTIFICATION_ID, notification)
    }

    /** The missed calls were shown: they are no longer new, and their notification goes. */
    suspend fun markSeen() = withContext(dispatcher) {
        val values = ContentValues()
        values.put(CallLog.Calls.NEW, 0)
        values.put(CallLog.Calls.IS_READ, 1)
        // Only missed calls still flagged new are changed. Once new is set to 0 they no longer
        // match, so a repeated markSeen updates nothing.
        context.contentResolver.update(
            CallLog.Calls.CONTENT_URI, values, "type = ? AND new = ?", arrayOf(CallLog.Calls.MISSED_TYPE.toString(), "1")
        )
        // The notification is cancelled after the update, whether or not any row changed.
        context.getSystemService(NotificationManager::class.java)!!.cancel(NOTIFICATION_ID)
    }

    companion object {
        const val NOTIFICATION_ID = 421
        const val ACTION_SHOW_MISSED_CALLS = "com.velmevan.www.koler.action.SHOW_MISSED_CALLS"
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

    /**
     * The block runs inside DataStore.edit, which applies its changes as one transaction. The new
     * values then reach the settings flow, so PreferencesViewModel's state follows.
     */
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
class HapticAudio(val vibrator: Vibrator, val audioManager: AudioManager, val settings: SettingsProvider) {
    /** While their settings are on: the key's DTMF tone, unless the ringer is silent or on vibrate, and a short vibration. */
    suspend fun play(key: Char) {
        // first() takes one snapshot per key press, so a changed setting applies from the next
        // press on.
        val current = settings.settings.first()
        // Tones are skipped only in silent and vibrate ringer modes. The vibration below does not
        // depend on the ringer mode.
        if (current.dialpadTones && audioManager.ringerMode == AudioManager.RINGER_MODE_NORMAL) {
            // Keys other than 0 to 9, * and # have no entry, so they play no tone but can still
            // vibrate.
            val tone = TONES[key]
            // Each press builds a ToneGenerator on the DTMF stream at volume 80 and plays the tone
            // for DEFAULT milliseconds.
            if (tone != null) ToneGenerator(AudioManager.STREAM_DTMF, 80).startTone(tone, DEFAULT)
        }
        // A single 30 ms pulse at the device's default amplitude.
        if (current.dialpadVibration) vibrator.vibrate(VibrationEffect.createOneShot(30, VibrationEffect.DEFAULT_AMPLITUDE))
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
    /** The name of a contact with this number, or null. */
    suspend fun name(number: String): String? = withContext(dispatcher) {
        // The number is URI-encoded and appended to the PhoneLookup filter URI. Column 1 of
        // PROJECTION is display_name, and the first matching row gives the name.
        val uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number))
        resolver.query(uri, PROJECTION, null, null, null)?.use { if (it.moveToFirst()) it.getString(1) else null }
    }

    /** The id of a contact with this number, or null. */
    suspend fun contactId(number: String): Long? = withContext(dispatcher) {
        val uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number))
        // This is the same query as name, but reads column 0, the _id. When several contacts share
        // the number, the first row returned wins.
        resolver.query(uri, PROJECTION, null, null, null)?.use { if (it.moveToFirst()) it.getLong(0) else null }
    }

    companion object {
        /**
         * The column order matters: index 0 is read as the id and index 1 as the name.
         */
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
) {
    /**
     * The caller's name (or number) and the call's state; a tap opens the call screen, over the lock
     * screen when it rings. Called with an explicit continuation, as a suspend function is from a
     * coroutine body: gives the notification or COROUTINE_SUSPENDED.
     */
    fun buildNotification(contact: ContactInfo, phone: PhoneInfo?, completion: Continuation<Any?>): Any? =
        suspend { build(contact, phone) }.startCoroutineUninterceptedOrReturn(completion)

    /**
     * The body runs on the main dispatcher. The switch to it is where buildNotification may return
     * COROUTINE_SUSPENDED.
     */
    private suspend fun build(contact: ContactInfo, phone: PhoneInfo?): Notification = withContext(Dispatchers.Main) {
        notifications.createChannels()
        val screen = PendingIntent.getActivity(
            context, 0, Intent(context, CallActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), PendingIntent.FLAG_IMMUTABLE,
        )
        // The title falls back to the number when there is no name. With no PhoneInfo the content
        // text is null, so no status line shows.
        val builder = Notification.Builder(context, NotificationsHelper.CALLS)
            .setSmallIcon(android.R.drawable.sym_action_call)
            .setContentTitle(contact.name ?: contact.number)
            .setContentText(phone?.let { context.getString(statusText(it.status)) })
            .setCategory(Notification.CATEGORY_CALL)
            .setOngoing(true)
            .setContentIntent(screen)
        // Only a ringing call sets the full-screen intent. The same PendingIntent serves both the
        // tap and the full-screen launch.
        if (phone?.status == CallStatus.RINGING) builder.setFullScreenIntent(screen, true)
        builder.build()
    }
}

/** Brings up the call screen for a new call. */
class CallScreenNotifier(
    val context: Context,
    val scope: CoroutineScope,
    val gateway: TelecomGateway,
    val scheduler: Scheduler,
) {
    fun show() {
        // The start is posted to the main looper, so show can be called from any thread. The
        // activity starts on a later pass of the main loop, not within this call.
        scheduler.post { context.startActivity(Intent(context, CallActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
    }
}

/** The app's notification channels. */
class NotificationsHelper(val context: Context) {
    fun createChannels() {
        val manager = context.getSystemService(NotificationManager::class.java)!!
        // The channel ids here must match the ones the notification builders pass. Calls get high
        // importance and missed calls default importance.
        manager.createNotificationChannel(NotificationChannel(CALLS, context.getString(R.string.channel_calls), NotificationManager.IMPORTANCE_HIGH))
        manager.createNotificationChannel(NotificationChannel(MISSED, context.getString(R.string.channel_missed), NotificationManager.IMPORTANCE_DEFAULT))
    }

    companion object {
        const val CALLS = "calls"
        const val MISSED = "missed_calls"
    }
}

/** The text of a call's state. */
fun statusText(status: CallStatus): Int = when (status) {
    // The when covers every CallStatus with no else branch, so a new status will not compile until
    // it gets a text here.
    CallStatus.RINGING -> R.string.status_ringing
    CallStatus.DIALING -> R.string.status_dialing
    CallStatus.ACTIVE -> R.string.status_active
    CallStatus.HOLDING -> R.string.status_holding
    CallStatus.DISCONNECTED -> R.string.status_ended
}

/** Runs work on the main thread. */
class Scheduler : Handler(Looper.getMainLooper())
