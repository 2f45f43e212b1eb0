/*
 * Uses its two stored values either as success and error handlers (onReceived, a) or, in l, as a
 * MessengerClient and a request Bundle for continuing a Task. l returns the task unchanged unless
 * it succeeded with a result Bundle containing the "google.messenger" key. In that case it sends
 * the request again through the client.
 */
package messaging.ipc

import android.os.Bundle
import com.google.android.gms.tasks.Task
import gt.a_2
import kotlin.jvm.internal.Lambda
import o00.b_2
import zy.d2_2
import zy.r_2

class TaskCallbackAdapter : a_2, b_2 {
    val primary: Any?
    val secondary: Any?

    constructor(primary: Any?, secondary: Any?) {
        this.primary = primary
        this.secondary = secondary
    }

    constructor(onReceived: Function1<*, *>, onError: Function1<*, *>) {
        primary = onReceived as Lambda<*>
        secondary = onError as Lambda<*>
    }

    @Suppress("UNCHECKED_CAST")
    override fun a(error: d2_2) {
        (secondary as (d2_2) -> Unit).invoke(error)
    }

    override fun l(task: Task<*>): Any? {
        // l requires primary to be a MessengerClient and secondary a Bundle or null; anything else
        // throws ClassCastException.
        val client = primary as MessengerClient
        val request = secondary as Bundle?
        if (!task.isSuccessful) {
            // A failed task is passed through before its result is read, because reading a failed
            // task's result throws.
            return task
        }
        val result = task.result as Bundle?
        return if (result != null && result.containsKey("google.messenger")) {
            client.sendRequest(request).k(ap.c_2.i, ms.g_2.d)
        } else {
            task
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onReceived(customerInfo: r_2) {
        (primary as (r_2) -> Unit).invoke(customerInfo)
    }
}
