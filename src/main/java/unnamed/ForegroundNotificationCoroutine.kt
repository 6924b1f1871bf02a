package unnamed

import android.app.Notification
import android.app.Service
import android.os.Build

import com.velmevan.www.koler.service.CallService

class ForegroundNotificationCoroutine(
    val callService: CallService,
    val notifier: CallNotificationFactory,
    completion: Resumable?,
) : SuspendBody(2, completion), Invocable2 {
    var foregroundService: CallService? = null
    var notificationId: Short = 0
    var label: Boolean = false
    var pending: Any? = null

    override operator fun invoke(first: Any?, second: Any?): Any? {
        val pair = first as ContactPhone?
        return (create(second as Resumable?, pair) as ForegroundNotificationCoroutine).s(Unit)
    }

    override fun create(completion: Resumable?, value: Any?): Resumable {
        val copy = ForegroundNotificationCoroutine(callService, notifier, completion)
        copy.pending = value
        return copy
    }

    override fun s(result: Any?): Any? {
        val pair = pending as ContactPhone?
        var outcome = result
        val id: Short
        val service: Service
        // On resume, the id and service come from the fields saved before buildNotification
        // suspended.
        if (label) {
            id = notificationId
            service = foregroundService!!
            ResultUtils.throwOnFailure(result)
        } else {
            ResultUtils.throwOnFailure(result)
            val contact = pair!!.first as ContactInfo?
            val text = pair.second as PhoneInfo?
            val owner = callService
            // A null contact only stops the foreground state. No notification is built.
            if (contact == null) {
                owner.stopForeground(1)
                return Unit
            }

            // The pending pair is cleared and the id and service are saved before the suspending
            // call, because the resumed path reads only the fields.
            pending = null
            foregroundService = owner
            notificationId = 420
            label = true
            outcome = notifier.buildNotification(contact, text, this)
            val suspended = SuspendMarker.COROUTINE_SUSPENDED
            if (outcome == suspended) {
                return suspended
            }
            service = owner
            id = 420
        }
        // The notification arrives either directly from buildNotification or as the resume result.
        val notification = outcome as Notification
        if (Build.VERSION.SDK_INT >= 34) {
            service.startForeground(id.toInt(), notification, 4)
        } else {
            service.startForeground(id.toInt(), notification, 4)
        }
        return Unit
    }
}
