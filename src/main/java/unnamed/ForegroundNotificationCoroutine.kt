/*
 * Keeps CallService's foreground notification in step with a (ContactInfo?, PhoneInfo?) pair. A
 * null contact stops the foreground state and removes the notification. Otherwise it asks the
 * notifier to build a notification and starts the service in the foreground with id 420 and the
 * phone-call service type. Building can suspend, so the fields keep the service and id across the
 * suspension, and label records that the build was already requested.
 */
package unnamed

import android.app.Notification
import android.app.Service
import android.content.pm.ServiceInfo
import android.os.Build
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

import com.velmevan.www.koler.service.CallService

class ForegroundNotificationCoroutine(
    val callService: CallService,
    val notifier: CallNotificationFactory,
    completion: Continuation<Any?>?,
) : SuspendLambdaBase(2, completion), (Any?, Any?) -> Any? {
    var foregroundService: CallService? = null
    var notificationId: Short = 0
    var label: Boolean = false
    var pending: Any? = null

    override operator fun invoke(first: Any?, second: Any?): Any? {
        val pair = first as Pair<*, *>?
        return (create(second as Continuation<Any?>?, pair) as ForegroundNotificationCoroutine).invokeBody(Unit)
    }

    override fun create(completion: Continuation<Any?>?, value: Any?): Continuation<Any?> {
        val copy = ForegroundNotificationCoroutine(callService, notifier, completion)
        copy.pending = value
        return copy
    }

    override fun invokeBody(result: Any?): Any? {
        val pair = pending as Pair<*, *>?
        var outcome = result
        val id: Short
        val service: Service
        // label set means this is the resume after buildNotification suspended: the incoming
        // result is the built notification, and the saved service and id are used.
        if (label) {
            id = notificationId
            service = foregroundService!!
            ResultUtils.throwOnFailure(result)
        } else {
            ResultUtils.throwOnFailure(result)
            val contact = pair!!.first as ContactInfo?
            val text = pair.second as PhoneInfo?
            val owner = callService
            if (contact == null) {
                owner.stopForeground(Service.STOP_FOREGROUND_REMOVE)
                return Unit
            }

            // The pair is cleared before the possible suspension, so a resumed run depends only on
            // the saved service and id.
            pending = null
            foregroundService = owner
            notificationId = 420
            label = true
            outcome = notifier.buildNotification(contact, text, this)
            val suspended = COROUTINE_SUSPENDED
            if (outcome == suspended) {
                return suspended
            }
            service = owner
            id = 420
        }
        val notification = outcome as Notification
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            service.startForeground(id.toInt(), notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_PHONE_CALL)
        } else {
            service.startForeground(id.toInt(), notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_PHONE_CALL)
        }
        return Unit
    }
}
