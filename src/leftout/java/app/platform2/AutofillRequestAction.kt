/*
 * Serves two unrelated four-argument actions chosen by flags, with target and extra reinterpreted
 * in each branch. Flag 0 asks the autofill manager to request autofill for the host's view within
 * the given bounds. Any other flag encodes a paywall event request to JSON, converts it to a map,
 * and then either reports an encoding error or queues a network task.
 */
package app.platform2

import android.view.autofill.AutofillManager
import app.json.JsonMaps
import app.lambdas.ComposableLambda4
import app.paywall.network.DelayPolicy
import app.paywall.network.ErrorLogger
import app.paywall.network.EventRequestTask
import app.paywall.network.JsonCodec
import app.paywall.network.SubscriberQueue
import app.paywall.webview.PaywallEventRequest
import app.purchases.ErrorCode
import app.purchases.PurchasesError
import i3.f0_2
import java.net.URL
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2

/**
 * Four-argument action. Kind 0 requests autofill for the host's view with the given bounds;
 * any other kind encodes a paywall event request and queues it for the base URL.
 */
class AutofillRequestAction(
    val target: Any,
    val flags: Int,
    val extra: Any
) : ComposableLambda4 {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any {
        // Each branch casts the arguments and fields to different types, so a mismatch between
        // flags and what the caller passes fails with ClassCastException.
        when (flags) {
            0 -> {
                val magic = (p1 as Number).toInt()
                val ns = (p2 as Number).toInt()
                val ew = (p3 as Number).toInt()
                val nc = (p4 as Number).toInt()
                val h = target as AutofillHost
                // The host's rectangle is overwritten in place rather than allocated, so it holds
                // only the latest bounds.
                h.rect.set(magic, ns, ew, nc)
                val node = h.wrapper
                val autofillId = h.autofillId
                val id = (extra as f0_2).e
                val bounds = h.rect
                val objectWrapper = node.delegate as AutofillManager
                objectWrapper.requestAutofill(autofillId, id, bounds)
            }
            else -> {
                val v = p1 as PaywallEventRequest
                val callback = p2 as DelayPolicy
                val context = p3 as Function0<Any?>
                val then = p4 as Function2<Any?, Any?, Any?>
                val queue = target as SubscriberQueue
                val baseUrl = extra as URL
                val json = JsonCodec.json
                val jsonString = json.c(PaywallEventRequest.serializer(), v)
                val map = JsonMaps.toMap(jsonString)

                when (map) {
                    // A null map means encoding failed. The error is logged, and the continuation
                    // receives it with true as its second argument.
                    null -> {
                        val purchasesError =
                            PurchasesError(ErrorCode.UnknownError, "Error encoding paywall event request")
                        ErrorLogger.logError(purchasesError)
                        then.invoke(purchasesError, true)
                    }

                    else -> {
                        val task = EventRequestTask(queue, baseUrl, map, v, 1)
                        // Enqueueing holds the queue's monitor, so concurrent callers cannot
                        // interleave changes to its pending callbacks.
                        synchronized(queue) {
                            queue.enqueue(queue.pendingCallbacks, task, queue.dispatcher, v.key(), context to then, callback)
                        }
                    }
                }
            }
        }
        return Unit
    }
}
