/*
 * Stand-in for Android's telecom service on the other side of an InCallService, for what
 * Robolectric's telecom shadows lack: it binds the service to a Phone whose in-call adapter records
 * every request (hold, mute, DTMF, disconnect ...) as "name(arguments)", and adds, updates and
 * removes calls as telecom would, from ParcelableCall records.
 */
package stubs

import android.net.Uri
import android.os.Looper
import android.telecom.Call
import android.telecom.InCallService
import android.telecom.ParcelableCall
import com.android.internal.telecom.IInCallAdapter
import java.lang.reflect.Proxy
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

class TelecomHost(val service: InCallService) {
    /** The requests the service made of telecom, in order. */
    val requests = ArrayList<String>()

    private val phone: Any

    init {
        val adapter = Proxy.newProxyInstance(IInCallAdapter::class.java.classLoader, arrayOf(IInCallAdapter::class.java)) { _, method, args ->
            if (method.name == "asBinder") null else {
                // Requests are only recorded and answered with null. Real telecom acts on them and
                // reports new call states, but here a call changes only through update or remove.
                requests.add(method.name + "(" + args.orEmpty().joinToString() + ")")
                null
            }
        } as IInCallAdapter
        val inCallAdapter = ReflectionHelpers.callConstructor(
            Class.forName("android.telecom.InCallAdapter"), ClassParameter.from(IInCallAdapter::class.java, adapter),
        )
        phone = ReflectionHelpers.callConstructor(
            Class.forName("android.telecom.Phone"),
            ClassParameter.from(inCallAdapter.javaClass, inCallAdapter),
            ClassParameter.from(String::class.java, service.packageName),
            ClassParameter.from(Int::class.javaPrimitiveType, 35),
        )
        ReflectionHelpers.callInstanceMethod<Any>(
            phone, "addListener", ClassParameter.from(Class.forName("android.telecom.Phone\$Listener"), ReflectionHelpers.getField(service, "mPhoneListener")),
        )
        ReflectionHelpers.setField(service, "mPhone", phone)
    }

    /** A call as telecom describes it. */
    fun record(id: String, number: String, state: Int, children: List<String> = emptyList(), parent: String? = null, connected: Long = 0) =
        ParcelableCall.ParcelableCallBuilder()
            .setId(id).setState(state).setHandle(Uri.fromParts("tel", number, null))
            .setChildCallIds(children).setParentCallId(parent).setConferenceableCallIds(emptyList())
            .setCannedSmsResponses(emptyList()).setConnectTimeMillis(connected).setCreationTimeMillis(System.currentTimeMillis())
            .createParcelableCall()

    fun add(record: ParcelableCall): Call {
        ReflectionHelpers.callInstanceMethod<Any>(phone, "internalAddCall", ClassParameter.from(ParcelableCall::class.java, record))
        idle()
        return call(record.id)
    }

    fun update(record: ParcelableCall) {
        ReflectionHelpers.callInstanceMethod<Any>(phone, "internalUpdateCall", ClassParameter.from(ParcelableCall::class.java, record))
        idle()
    }

    /** Removes the call, unless telecom already did when it disconnected. */
    fun remove(id: String) {
        val call = find(id) ?: return
        ReflectionHelpers.callInstanceMethod<Any>(phone, "internalRemoveCall", ClassParameter.from(Call::class.java, call))
        idle()
    }

    fun call(id: String): Call = find(id)!!

    private fun find(id: String): Call? =
        ReflectionHelpers.callInstanceMethod(phone, "internalGetCallByTelecomId", ClassParameter.from(String::class.java, id))

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
