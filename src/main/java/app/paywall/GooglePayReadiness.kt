/*
 * Asks Google Play services whether this device can pay by card through Google Pay, and records
 * the answer for the paywall. isGooglePayReady builds a Google Pay API 2.0 request and sends it
 * through a PaymentsClient bound to the SDK's environment. It then suspends until the returned
 * Task completes. prefetchGooglePayAvailable runs that check and stores true, false or null
 * (unknown), so later reads need no fresh call.
 */
package app.paywall

import android.content.Context
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import com.velnelia.paywall.core.HeliumController as Helium
import com.velnelia.paywall.core.identity.model.CodableUserContext
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONArray
import org.json.JSONObject
import sdk.HeliumEnvironment as Environment

internal class GooglePayReadiness(private val context: Context) {

    /**
     * Returns the Task's Boolean on success, and null when the task fails or any exception is
     * thrown while building or sending the request.
     */
    suspend fun isGooglePayReady(): Boolean? {
        return try {
            // Wallet environment that matches the SDK environment
            val environment = when (Helium.environment) {
                Environment.SANDBOX -> WalletConstants.ENVIRONMENT_TEST
                Environment.PRODUCTION -> WalletConstants.ENVIRONMENT_PRODUCTION
            }

            val walletOptions = Wallet.WalletOptions.Builder()
                .setEnvironment(environment)
                .build()

            val walletClient = Wallet.getPaymentsClient(context, walletOptions)

            // Readiness request: any card on the five listed networks, using either plain
            // card-number or 3DS cryptogram authentication, counts as ready.
            val isReadyToPayJson = JSONObject().apply {
                put("apiVersion", 2)
                put("apiVersionMinor", 0)
                put("allowedPaymentMethods", JSONArray().apply {
                    put(JSONObject().apply {
                        put("type", "CARD")
                        put("parameters", JSONObject().apply {
                            put("allowedAuthMethods", JSONArray().apply {
                                put("PAN_ONLY")
                                put("CRYPTOGRAM_3DS")
                            })
                            put("allowedCardNetworks", JSONArray().apply {
                                put("AMEX")
                                put("DISCOVER")
                                put("JCB")
                                put("MASTERCARD")
                                put("VISA")
                            })
                        })
                    })
                })
            }

            val isReadyToPayRequest = IsReadyToPayRequest.fromJson(isReadyToPayJson.toString())
            val gatewayTask = walletClient.isReadyToPay(isReadyToPayRequest)

            // Bridges the Task callback into the coroutine; the finished flag turns a second
            // completion callback into a no-op, so the continuation is resumed at most once.
            suspendCancellableCoroutine<Boolean?> { cont ->
                val finished = AtomicBoolean(false)

                gatewayTask.addOnCompleteListener { task ->
                    if (finished.getAndSet(true)) return@addOnCompleteListener
                    // A failed task resumes with null rather than false, keeping unknown apart
                    // from not ready.
                    if (task.isSuccessful) cont.resume(task.result as Boolean)
                    else if (!cont.isCompleted) cont.resume(null)
                }
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Checks google pay availability and sets it as the prefetched value in CodableUserContext.
     */
    internal suspend fun prefetchGooglePayAvailable() {
        // Stores the result as is, null included, in the shared prefetched slot.
        CodableUserContext.prefetchedGooglePayAvailable.set(isGooglePayReady())
    }
}
