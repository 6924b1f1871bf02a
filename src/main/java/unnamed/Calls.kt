package unnamed

import android.telecom.Call
import android.telecom.CallAudioState
import android.telecom.InCallService
import android.util.Log
import androidx.lifecycle.ViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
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
    @JvmField
    val calls: MutableMap<String, Call> = ConcurrentHashMap()

    @JvmField
    @Volatile
    var inCallService: InCallService? = null

    /** The calls as the call screen shows them, oldest first. */
    val infos = MutableStateFlow<List<CallInfo>>(emptyList())

    val audio = MutableStateFlow(AudioState())

    fun disconnect(id: String) {
        val call = calls[id]
        if (call == null) {
            Log.w("CallRepository", "Ignoring action on removed call $id")
        } else {
            call.disconnect()
        }
    }
}

/** Turns the speaker on or off through the in-call service. */
class AudioRouter(val repository: CallRepository) {
    fun setSpeakerOn(on: Boolean) {
        repository.inCallService?.setAudioRoute(if (on) CallAudioState.ROUTE_SPEAKER else CallAudioState.ROUTE_WIRED_OR_EARPIECE)
    }
}

/** The call screen: the active call, its audio, the open panel and the keypad's digits. */
class CallViewModel(@JvmField val callManager: CallRepository, @JvmField val hapticAudio: HapticAudio) : ViewModel() {
    @JvmField
    val audioRouter = AudioRouter(callManager)

    @JvmField
    val state = MutableStateFlow(DialpadState())

    private val panel = MutableStateFlow(CallPanel.NONE)

    @JvmField
    val uiState = UiStateFlow(
        combine(callManager.infos, callManager.audio, panel) { calls, audio, panel ->
            // The active call is the newest one that is not on hold, else the newest.
            CallUiState(calls.lastOrNull { it.status != CallStatus.HOLDING } ?: calls.lastOrNull(), audio, panel)
        }.stateIn(getViewModelScope(this), SharingStarted.Eagerly, CallUiState(null, AudioState(), CallPanel.NONE))
    )

    fun setState(panel: CallPanel) {
        this.panel.value = panel
    }
}

/** Kind 0: the keypad's last digit sounds its tone and vibrates, for the user's ear and hand. */
class DialpadToneTask(val kind: Byte, val completion: Continuation<Any?>?, val model: CallViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.state.value.digits.lastOrNull()?.let { model.hapticAudio.play(it) }
    }
}
