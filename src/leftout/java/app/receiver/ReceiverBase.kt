/*
 * Base class for broadcast receivers that register themselves for delivery on a given Handler and
 * record the registration in registered. The SDK version provider picks the registerReceiver
 * overload: newer platform levels register the receiver as not exported, and older ones use the
 * four-argument form.
 */
package app.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import java.util.concurrent.atomic.AtomicBoolean
import sdk.BuildSdkVersionProvider
import sdk.SdkProviders

abstract class ReceiverBase : BroadcastReceiver() {
    val sdkVersionProvider: BuildSdkVersionProvider = SdkProviders.defaultProvider
    val registered = AtomicBoolean(false)
    fun registerReceiver(context: Context, filter: IntentFilter, handler: Handler): Intent? =
        when {
            sdkVersionProvider.isNewestSdk ->
                context.registerReceiver(this, filter, null, handler, Context.RECEIVER_NOT_EXPORTED)
            sdkVersionProvider.isNewerSdk ->
                context.registerReceiver(this, filter, null, handler, Context.RECEIVER_NOT_EXPORTED)
            else -> context.registerReceiver(this, filter, null, handler)
        }.also {
            // This flag is set after every call, whatever sticky intent is returned, including
            // null.
            registered.set(true)
        }
}
