/*
 * Draws the call screen from CallViewModel's state and closes it when no calls remain. CallScreen
 * takes the active call from uiState and fetches the caller's name in the background. It wires
 * each button to the view model or the repository, using handler for actions, keypad digits,
 * splitting and hanging up. callDuration ticks every second from the moment the repository
 * recorded the call going active. The route helpers map AudioRoute to text resources and to
 * telecom's route constants.
 */
package unnamed

import android.content.Intent
import android.telecom.CallAudioState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velmevan.www.koler.KolerApplication
import com.velmevan.www.koler.R
import com.velmevan.www.koler.ui.call.CallActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first

/** Kind 0: the call screen's watcher; when no call is left, the screen ends with its task. */
class CallActivityCoroutine(val kind: Byte, val completion: Continuation<Any?>?, val activity: CallActivity) : suspend (CoroutineScope) -> Unit {
    /**
     * Suspends until the repository's call list is empty, then finishes the activity; a list that
     * is empty at the start finishes it at once.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        (activity.viewModel.value as CallViewModel).callManager.infos.first { it.isEmpty() }
        activity.finish()
    }
}

/** The call screen: the caller, the call's state and duration, its actions, the open panel and hang-up. */
@Composable
fun CallScreen(activity: CallActivity) {
    // The view model comes from an untyped holder; any other type throws ClassCastException.
    val model = activity.viewModel.value as CallViewModel
    val state by model.uiState.collectAsState()
    val screen = state as CallUiState
    // With no active call the screen draws nothing, while the watcher finishes the activity.
    val call = screen.activeCall ?: return
    // remember keeps one lookup across recompositions instead of fetching it from the graph each
    // time.
    val lookup = remember { (activity.application as KolerApplication).component().phoneLookup.get() as PhoneLookup }
    // Starts as null and is fetched again whenever the number changes; until a name arrives, the
    // number is shown.
    val name by produceState<String?>(null, call.number) { value = lookup.name(call.number) }
    MaterialTheme(colorScheme = themeColors(storedSettings().theme)) {
        Surface(Modifier.fillMaxSize()) {
            Column(Modifier.padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                Text(name ?: call.number, style = MaterialTheme.typography.headlineMedium)
                Text(stringResource(statusText(call.status)) + callDuration(model, call))
                val onAction = handler(1, model, "onAction")
                // The seven actions split into a row of four and a row of three.
                for (row in CallAction.entries.chunked(4)) {
                    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
                        for (action in row) {
                            TextButton(onClick = { onAction.invoke(action) }) { Text(stringResource(actionText(action, screen.audio))) }
                        }
                    }
                }
                // Exactly one panel is drawn at a time, chosen by the view model's panel state.
                when (screen.panel) {
                    CallPanel.KEYPAD -> Keypad(model)
                    // The dial intent is restricted to this app's package, so it opens this app's
                    // own dialpad.
                    CallPanel.ADD_CALL -> TextButton(onClick = {
                        activity.startActivity(Intent(Intent.ACTION_DIAL).setPackage(activity.packageName))
                    }) { Text(stringResource(R.string.open_dialpad)) }
                    CallPanel.AUDIO_ROUTE -> for (route in screen.audio.availableRoutes) {
                        // Does nothing while no in-call service is bound, because inCallService is
                        // then null.
                        TextButton(onClick = { model.callManager.inCallService?.setAudioRoute(routeOf(route)) }) {
                            Text(stringResource(routeText(route)))
                        }
                    }
                    CallPanel.NONE -> Unit
                }
                val split = handler(4, model, "splitFromConference")
                // One split button for each conference child the repository knows; a plain call
                // has none.
                for (child in model.callManager.children(call.id)) {
                    TextButton(onClick = { split.invoke(child) }) { Text(stringResource(R.string.split) + " " + child.number) }
                }
                val hangUp = handler(3, model, "disconnect")
                Row(horizontalArrangement = Arrangement.spacedBy(24.dp)) {
                    // Answer appears only for a ringing call, while hang-up is always shown.
                    if (call.status == CallStatus.RINGING) {
                        Button(
                            onClick = { model.callManager.answer(call.id) },
                            colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF2E7D32), contentColor = Color.White),
                        ) { Text(stringResource(R.string.answer)) }
                    }
                    Button(
                        onClick = { hangUp.invoke(call) },
                        colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFC62828), contentColor = Color.White),
                    ) { Text(stringResource(R.string.hang_up)) }
                }
            }
        }
    }
}

/** The in-call keypad: each key plays its tone into the call. */
@Composable
private fun Keypad(model: CallViewModel) {
    val digits by model.state.collectAsState()
    val key = handler(2, model, "playDtmf")
    Text(digits.digits, style = MaterialTheme.typography.titleLarge)
    // Twelve keys, three per row, give the four rows of a phone keypad.
    for (row in "123456789*0#".chunked(3)) {
        Row {
            for (digit in row) TextButton(onClick = { key.invoke(digit) }) { Text(digit.toString()) }
        }
    }
}

/** " · m:ss" since the call went active (Clock's time), counting every second; nothing before. */
@Composable
private fun callDuration(model: CallViewModel, call: CallInfo): String {
    // A call that has not gone active has no start time, so no duration is shown.
    val since = model.callManager.activeSince[call.id] ?: return ""
    // Holding the time in state makes each tick recompose the text.
    val now = remember { mutableLongStateOf(Clock.elapsedNanos()) }
    // Keyed on the call id, so a different active call restarts the ticker, and leaving
    // composition cancels the loop.
    LaunchedEffect(call.id) {
        while (true) {
            delay(1000)
            now.longValue = Clock.elapsedNanos()
        }
    }
    // Whole seconds from nanoseconds, floored at zero so the time never shows as negative.
    val seconds = ((now.longValue - since) / 1_000_000_000).coerceAtLeast(0)
    // Example: 125 seconds give 2 and 5, shown as " · 2:05".
    return " · %d:%02d".format(seconds / 60, seconds % 60)
}

private fun actionText(action: CallAction, audio: AudioState): Int = when (action) {
    CallAction.KEYPAD -> R.string.action_keypad
    // The label offers the opposite of the current mute state.
    CallAction.MUTE -> if (audio.muted) R.string.action_unmute else R.string.action_mute
    CallAction.HOLD -> R.string.action_hold
    CallAction.ADD_CALL -> R.string.action_add_call
    // When bluetooth is among the available routes, the button gets the audio label instead of the
    // speaker one.
    CallAction.SPEAKER -> if (AudioRoute.BLUETOOTH in audio.availableRoutes) R.string.action_audio else R.string.action_speaker
    CallAction.SWAP -> R.string.action_swap
    CallAction.MERGE -> R.string.action_merge
}

private fun routeText(route: AudioRoute): Int = when (route) {
    AudioRoute.EARPIECE -> R.string.route_earpiece
    AudioRoute.SPEAKER -> R.string.route_speaker
    AudioRoute.BLUETOOTH -> R.string.route_bluetooth
    AudioRoute.WIRED_HEADSET -> R.string.route_wired
}

/**
 * Gives the constant setAudioRoute takes; CallService applies the same mapping in reverse to
 * reported states.
 */
private fun routeOf(route: AudioRoute): Int = when (route) {
    AudioRoute.EARPIECE -> CallAudioState.ROUTE_EARPIECE
    AudioRoute.SPEAKER -> CallAudioState.ROUTE_SPEAKER
    AudioRoute.BLUETOOTH -> CallAudioState.ROUTE_BLUETOOTH
    AudioRoute.WIRED_HEADSET -> CallAudioState.ROUTE_WIRED_HEADSET
}
