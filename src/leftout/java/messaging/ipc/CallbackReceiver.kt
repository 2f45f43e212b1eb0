/*
 * Holds two untyped values, primary and secondary, and dispatches callbacks by casting them: n and
 * onReceived invoke primary with their payload, and a invokes secondary with the error. The lambda
 * constructors store success and error handlers. The binder constructor instead stores a Messenger
 * or a BinderMessenger, chosen by the binder's interface descriptor.
 */
package messaging.ipc

import android.os.IBinder
import android.os.Messenger
import android.os.RemoteException
import android.util.Log
import kotlin.jvm.internal.Lambda
import o00.b_2
import o00.i_2
import zy.d2_2
import zy.r_2
import zy.v0_2

class CallbackReceiver : i_2, b_2 {
    /**
     * Records which constructor ran: the caller's value, 0 for a binder, or 1 for the Function1
     * pair.
     */
    val kind: Int
    val primary: Any?
    val secondary: Any?

    constructor(onReceived: Lambda<*>, onError: Lambda<*>, kind: Int) {
        this.kind = kind
        primary = onReceived
        secondary = onError
    }

    @Throws(RemoteException::class)
    constructor(binder: IBinder) {
        kind = 0
        val interfaceDescriptor = binder.interfaceDescriptor
        if (interfaceDescriptor == "android.os.IMessenger") {
            primary = Messenger(binder)
            secondary = null
        } else {
            // Any descriptor other than the two accepted ones is logged and rejected with
            // RemoteException, so no instance is created.
            if (interfaceDescriptor != "com.google.android.gms.iid.IMessengerCompat") {
                Log.w("MessengerIpcClient", "Invalid interface descriptor: " + interfaceDescriptor)
                throw RemoteException()
            }
            secondary = BinderMessenger(binder)
            primary = null
        }
    }

    constructor(onReceived: Function1<*, *>, onError: Function1<*, *>) {
        kind = 1
        // Throws ClassCastException if either function is not a Lambda subclass.
        primary = onReceived as Lambda<*>
        secondary = onError as Lambda<*>
    }

    @Suppress("UNCHECKED_CAST")
    override fun a(error: d2_2) {
        (secondary as (d2_2) -> Any?).invoke(error)
    }

    @Suppress("UNCHECKED_CAST")
    override fun n(offerings: v0_2) {
        (primary as (v0_2) -> Any?).invoke(offerings)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onReceived(customerInfo: r_2) {
        (primary as (r_2) -> Any?).invoke(customerInfo)
    }
}
