/*
 * Tracks telecom's live calls and turns them into the state the call screen shows. CallRepository
 * stores each Call under its own id and watches it with one callback. Every change rebuilds infos
 * in creation order, noting which calls rang and when each first went active. CallViewModel
 * combines infos, audio and its open panel into one CallUiState. Commands go back through the
 * bound service or the Call itself. Repository state is shared by CallService, the view model and
 * the notification flow.
 */
package unnamed

import android.telecom.Call
import android.telecom.CallAudioState
import android.telecom.InCallService
import android.telecom.VideoProfile
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import java.util.concurrent.ConcurrentHashMap

/** A call's state as the call screen shows it. */
enum class CallStatus { RINGING, DIALING, ACTIVE, HOLDING, DISCONNECTED }

/** Where the call's audio goes. */
enum class AudioRoute { EARPIECE, SPEAKER, BLUETOOTH, WIRED_HEADSET }

/** The call screen's extra panels. */
enum class CallPanel { NONE, KEYPAD, ADD_CALL, AUDIO_ROUTE }

/** The call screen's buttons, in their order on screen. */
enum class CallAction { KEYPAD, MUTE, HOLD, ADD_CALL, SPEAKER, SWAP, MERGE }

/** A call in progress. */
data class CallInfo(@JvmField val id: String, @JvmField val number: String, @JvmField val status: CallStatus)

/** The call audio: muted, its route and the routes there are. */
data class AudioState(
    @JvmField val muted: Boolean = false,
    @JvmField val route: AudioRoute = AudioRoute.EARPIECE,
    @JvmField val availableRoutes: Set<AudioRoute> = setOf(AudioRoute.EARPIECE, AudioRoute.SPEAKER),
)

/** The call screen's state: the active call, the audio and the open panel. */
data class CallUiState(@JvmField val activeCall: CallInfo?, @JvmField val audio: AudioState, @JvmField val panel: CallPanel)

/** The in-call keypad's digits, and the call they go to. */
data class DialpadState(@JvmField val digits: String = "", val callId: String? = null)

/** A state flow a view model shows, as stateIn gives it: flow holds its value. */
class UiStateFlow(@JvmField val flow: StateFlow<Any?>) : StateFlow<Any?> by flow

/** The calls the in-call service holds, by id, and the service while it is bound. */
class CallRepository {
    /**
     * Keyed by the repository's own ids; ConcurrentHashMap lets the call screen read while the
     * service changes it.
     */
    @JvmField
    val calls: MutableMap<String, Call> = ConcurrentHashMap()

    /**
     * Set by CallService while it runs and cleared on destroy; volatile makes the change visible
     * to other threads.
     */
    @JvmField
    @Volatile
    var inCallService: InCallService? = null

    /** The calls as the call screen shows them, oldest first. */
    val infos = MutableStateFlow<List<CallInfo>>(emptyList())

    /**
     * Written by CallService on each audio change; the call screen reads it for the mute label and
     * route choices.
     */
    val audio = MutableStateFlow(AudioState())

    /**
     * The reverse map, used when telecom hands back a Call object.
     */
    private val ids = ConcurrentHashMap<Call, String>()
    /**
     * Ids seen ringing and ids that reached active; remove compares the two to decide whether a
     * call was missed.
     */
    private val rang = ConcurrentHashMap.newKeySet<String>()
    private val answered = ConcurrentHashMap.newKeySet<String>()

    /** When each call first went active, in Clock's time. */
    val activeSince: MutableMap<String, Long> = ConcurrentHashMap()
    /**
     * Only changed inside synchronized add, so ids are unique and increase with each call.
     */
    private var nextId = 0

    private val callback = object : Call.Callback() {
        // Any state, details or conference change rebuilds the whole list.
        override fun onStateChanged(call: Call, state: Int) = refresh()

        override fun onDetailsChanged(call: Call, details: Call.Details) = refresh()

        override fun onChildrenChanged(call: Call, children: List<Call>) = refresh()
    }

    /** Keeps a new call under an id of its own. */
    @Synchronized
    fun add(call: Call) {
        // Example: the first call gets call-1 and the second call-2; refresh sorts on this number.
        val id = "call-${++nextId}"
        ids[call] = id
        calls[id] = call
        // The call is in both maps before its callback can fire, so the first refresh it triggers
        // finds the call.
        call.registerCallback(callback)
        refresh()
    }

    /** Forgets a call; gives it as it was last, and whether it rang and was never answered. */
    @Synchronized
    fun remove(call: Call): Pair<CallInfo, Boolean>? {
        // A call that was never added, or was already removed, gives null and changes nothing.
        val id = ids.remove(call) ?: return null
        calls.remove(id)
        call.unregisterCallback(callback)
        val info = info(id, call)
        // A call that rang and was never active was missed.
        val missed = rang.remove(id) && !answered.remove(id)
        activeSince.remove(id)
        refresh()
        return info to missed
    }

    /** The calls that make up a conference call. */
    fun children(id: String): List<CallInfo> = calls[id]?.children.orEmpty().mapNotNull { child -> ids[child]?.let { info(it, child) } }

    private fun refresh() {
        // Sorting on the numeric part keeps creation order; a string sort would put call-10 before
        // call-2.
        infos.value = calls.entries.sortedBy { it.key.removePrefix("call-").toInt() }.map { (id, call) ->
            info(id, call).also {
                if (it.status == CallStatus.RINGING) rang.add(id)
                // answered.add is true only the first time, so activeSince keeps the moment the
                // call first went active, even after hold and resume.
                if (it.status == CallStatus.ACTIVE && answered.add(id)) activeSince[id] = Clock.elapsedNanos()
            }
        }
    }

    @Suppress("DEPRECATION")
    private fun info(id: String, call: Call): CallInfo {
        // States not listed, including active, count as ACTIVE.
        val status = when (call.state) {
            Call.STATE_RINGING, Call.STATE_NEW -> CallStatus.RINGING
            Call.STATE_DIALING, Call.STATE_CONNECTING, Call.STATE_SELECT_PHONE_ACCOUNT -> CallStatus.DIALING
            Call.STATE_HOLDING -> CallStatus.HOLDING
            Call.STATE_DISCONNECTED, Call.STATE_DISCONNECTING -> CallStatus.DISCONNECTED
            else -> CallStatus.ACTIVE
        }
        // A call with no details or handle gets an empty number.
        return CallInfo(id, call.details?.handle?.schemeSpecificPart ?: "", status)
    }

    /** The call the notification is about, with its caller: the first call that goes on; none gives (null, null). */
    fun caller(lookup: PhoneLookup) = infos.map { calls ->
        val call = calls.firstOrNull { it.status != CallStatus.DISCONNECTED }
        if (call == null) {
            Pair(null, null)
        } else {
            // The name is looked up on every list change; distinctUntilChanged then drops pairs
            // equal to the last one sent.
            Pair(ContactInfo(lookup.name(call.number), call.number, DefaultDetails()), PhoneInfo(call.id, call.number, call.status))
        }
    }.distinctUntilChanged()

    fun disconnect(id: String) = act(id) { it.disconnect() }

    fun answer(id: String) = act(id) { it.answer(VideoProfile.STATE_AUDIO_ONLY) }

    /**
     * An action on an id no longer stored, such as a press after the call ended, is logged and
     * dropped.
     */
    private fun act(id: String, action: (Call) -> Unit) {
        val call = calls[id]
        if (call == null) {
            Log.w("CallRepository", "Ignoring action on removed call $id")
        } else {
            action(call)
        }
    }
}

/** Turns the speaker on or off through the in-call service. */
class AudioRouter(val repository: CallRepository) {
    fun setSpeakerOn(on: Boolean) {
        // Turning the speaker off selects the wired-or-earpiece route; without a bound service
        // nothing happens.
        repository.inCallService?.setAudioRoute(if (on) CallAudioState.ROUTE_SPEAKER else CallAudioState.ROUTE_WIRED_OR_EARPIECE)
    }
}

/** The call screen: the active call, its audio, the open panel and the keypad's digits. */
class CallViewModel(@JvmField val callManager: CallRepository, @JvmField val hapticAudio: HapticAudio) : ViewModel() {
    @JvmField
    val audioRouter = AudioRouter(callManager)

    /**
     * The in-call keypad's digits, which Keypad shows and DialpadToneTask reads.
     */
    @JvmField
    val state = MutableStateFlow(DialpadState())

    private val panel = MutableStateFlow(CallPanel.NONE)

    /**
     * Started eagerly in the view model's scope, so the state is current before the screen
     * collects it. It starts with no call, default audio and no panel. Example: call-1 on hold and
     * call-2 ringing make call-2 active; with both on hold, the newer call-2 is chosen.
     */
    @JvmField
    val uiState = UiStateFlow(
        combine(callManager.infos, callManager.audio, panel) { calls, audio, panel ->
            // The active call is the newest one that is not on hold, else the newest.
            CallUiState(calls.lastOrNull { it.status != CallStatus.HOLDING } ?: calls.lastOrNull(), audio, panel)
        }.stateIn(viewModelScope, SharingStarted.Eagerly, CallUiState(null, AudioState(), CallPanel.NONE))
    )

    fun setState(panel: CallPanel) {
        this.panel.value = panel
    }

    /**
     * Same as setState: choosing a tab opens that panel.
     */
    fun selectTab(tab: CallPanel) = setState(tab)
}

/** Kind 0: the keypad's last digit sounds its tone and vibrates, for the user's ear and hand. */
class DialpadToneTask(val kind: Byte, val completion: Continuation<Any?>?, val model: CallViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Only the last digit plays; with no digits typed, nothing happens.
        model.state.value.digits.lastOrNull()?.let { model.hapticAudio.play(it) }
    }
}
