/*
 * Links telecom's callbacks to the shared CallRepository: added calls are stored and the call
 * screen shown, removed calls that rang but never went active become missed-call notifications,
 * and audio changes become an AudioState. onCreate must run before the other callbacks, because it
 * fetches the repository and notifiers from the app's graph and registers this service so others
 * can set audio routes through it. A main-thread coroutine follows the repository's caller flow
 * for the foreground notification until onDestroy clears the registration and cancels the scope.
 */
package com.velmevan.www.koler.service

import android.telecom.Call
import android.telecom.CallAudioState
import android.telecom.InCallService
import com.velmevan.www.koler.KolerApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import unnamed.AudioRoute
import unnamed.AudioState
import unnamed.CallNotificationFactory
import unnamed.CallRepository
import unnamed.CallScreenNotifier
import unnamed.ForegroundNotificationCoroutine
import unnamed.MissedCallNotifier
import unnamed.PhoneLookup

/**
 * The in-call service telecom binds while there are calls: it keeps them in CallRepository, stays in
 * the foreground with the caller's notification while one goes on, brings up the call screen for a
 * new call and leaves a notification for a missed one.
 */
class CallService : InCallService() {
    /**
     * SupervisorJob keeps one failed child, such as a missed-call notification, from cancelling
     * the caller collection.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private lateinit var repository: CallRepository
    private lateinit var screen: CallScreenNotifier
    private lateinit var missed: MissedCallNotifier

    @Suppress("UNCHECKED_CAST")
    override fun onCreate() {
        super.onCreate()
        val component = (application as KolerApplication).component()
        repository = component.callRepository.get() as CallRepository
        screen = component.callScreenNotifier.get() as CallScreenNotifier
        missed = component.missedCallNotifier.get() as MissedCallNotifier
        repository.inCallService = this
        val notifier = component.callNotificationFactory.get() as CallNotificationFactory
        val caller = repository.caller(component.phoneLookup.get() as PhoneLookup)
        val foreground = ForegroundNotificationCoroutine(this, notifier, null) as suspend (Pair<*, *>?) -> Unit
        // collectLatest drops work for a superseded caller pair, so the notification follows only
        // the newest call.
        scope.launch { caller.collectLatest(foreground) }
    }

    override fun onCallAdded(call: Call) {
        repository.add(call)
        screen.show()
    }

    override fun onCallRemoved(call: Call) {
        // A call the repository never added gives null and is ignored.
        val (info, unanswered) = repository.remove(call) ?: return
        if (unanswered) scope.launch { missed.notifyMissed(info.number) }
    }

    override fun onCallAudioStateChanged(audioState: CallAudioState) {
        // Example: a supported mask with the earpiece and speaker bits set gives the set of those
        // two routes.
        val routes = AudioRoute.entries.filter { audioState.supportedRouteMask and routeMask(it) != 0 }.toSet()
        repository.audio.value = AudioState(audioState.isMuted, AudioRoute.entries.first { routeMask(it) == audioState.route }, routes)
    }

    override fun onDestroy() {
        repository.inCallService = null
        scope.cancel()
        super.onDestroy()
    }

    private fun routeMask(route: AudioRoute): Int = when (route) {
        AudioRoute.EARPIECE -> CallAudioState.ROUTE_EARPIECE
        AudioRoute.SPEAKER -> CallAudioState.ROUTE_SPEAKER
        AudioRoute.BLUETOOTH -> CallAudioState.ROUTE_BLUETOOTH
        AudioRoute.WIRED_HEADSET -> CallAudioState.ROUTE_WIRED_HEADSET
    }
}
