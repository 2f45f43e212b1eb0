/*
 * Implements a set of callback and factory interfaces, most of whose members do nothing or return
 * fixed values such as null, false, -1 or constant event names. The members with real logic are a
 * SHA-512 `Signature` factory, a typing-indicator routine and a warning path for an allocation
 * reference, which gets its arguments from that reference. The typing routine writes the
 * conversation state twice, five seconds apart, using compare-and-set loops so that concurrent
 * writers are not overwritten mid-update. The companion object holds a shared instance and
 * stateless helpers for shortening URIs, stripping response bodies and filtering hop-by-hop HTTP
 * headers.
 */
package app.cache

import android.net.Uri
import app.crypto.ProviderOperation
import app.events3.EventInfo
import avatar.AvatarWrapper
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar
import conversation.state.ConversationClientState
import conversation.state.ModalSheetDismissAction
import conversation.state.TypingState
import io.intercom.android.sdk.models.Avatar
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.security.Signature
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import z7.x_2

public class ImageCache : oi.b_2, ProviderOperation, EventInfo, rl.b_2, vv.d_2, u8.g_2, vk.a_2 {
    public constructor() : super() { }

    /**
     * `kind` is not stored, so both constructors produce an identical object.
     */
    public constructor(kind: Int) : super() { }

    override fun a(position: Int, bitmapReference: vk.b_2<*>) {

    }

    public override fun b(): vk.b_2<*>? {
        return null
    }

    public override fun build(): oi.a_2 {
        return oi.c_2()
    }

    override fun c(allocationReference: vk.d_2, throwable: Throwable) {
        // The value may be null, in which case the safe calls below pass null as the type name
        // instead of throwing.
        val value = allocationReference.a()
        // Both identity hash codes are formatted in hexadecimal by `%x`.
        sk.a_2.o(vk.b_2::class.java, "Finalized without closing: %x %x (type = %s)", *arrayOf(
           System.identityHashCode(this),
           System.identityHashCode(allocationReference),
           value?.javaClass?.name
        ))
    }

    override fun clear() {

    }

    public override fun e(packetReference: z7.n): Long {
        return -1L
    }

    public override fun f(): x_2 {
        // Each call builds a new `b8.b_2` from the same constant.
        return b8.b_2(-9223372036854775807L)
    }

    override fun g(position: Int): Boolean {
        return false
    }

    override fun getEventName(): String {
        return "topDismiss"
    }

    override fun getEventId(): String {
        return "onDismiss"
    }

    public override fun i(position: Int, bitmapReference: vk.b_2<*>) {

    }

    public override fun j(payloadText: vv.r_2): Any {
        return AnalyticsConnectorRegistrar.zza(payloadText)
    }

    public override fun k(): vk.b_2<*>? {
        return null
    }

    public override fun l(position: Int): vk.b_2<*>? {
        return null
    }

    public override fun m() {

    }

    public override fun n(position: Long) {

    }

    /**
     * A null provider makes `getInstance` search the registered providers in preference order;
     * otherwise only the given provider is asked. In both cases `NoSuchAlgorithmException`
     * propagates to the caller.
     */
    @Throws(NoSuchAlgorithmException::class)
    public override fun create(securityProvider: Provider?): Signature {
        return if (securityProvider == null) {
            Signature.getInstance("SHA-512")
        } else {
            Signature.getInstance("SHA-512", securityProvider)
        }
    }

    // Shows the admin as typing for five seconds, then resets the typing state.
    public suspend fun showAdminTyping(
        conversationClientState: MutableStateFlow<ConversationClientState>,
        avatar: Avatar?,
        shouldShow: Boolean,
        isTyping: Boolean
    ) {
        val dismissAction = ModalSheetDismissAction.NONE
        // Proceeds only when no dismiss action is active, so a second call made while ADMIN typing
        // is showing returns at once rather than starting another timer.
        if (conversationClientState.value.currentlyTypingState.dismissAction != dismissAction) {
            return
        }
        while (true) {
            val currentState = conversationClientState.value
            val avatarWrapper = AvatarWrapper(
                avatar,
                shouldShow
            )
            // `compareAndSet` fails if another writer replaced the state after it was read, so the
            // loop rereads and retries until this update lands on the latest value.
            val updated = conversationClientState.compareAndSet(
                currentState,
                currentState.copy(
                    currentlyTypingState = TypingState(
                        avatarWrapper,
                        isTyping,
                        ModalSheetDismissAction.ADMIN
                    )
                )
            )
            if (updated) {
               break
            }
        }
        delay(5_000L)
        while (true) {
            val currentState = conversationClientState.value
            // The reset replaces whatever typing state is current at this point, including one
            // written by another caller during the delay.
            val updated = conversationClientState.compareAndSet(
                currentState,
                currentState.copy(
                    currentlyTypingState = TypingState(
                        null,
                        false,
                        dismissAction
                    )
                )
            )
            if (updated) {
               break
            }
        }
    }

    public fun trackOperation(track: String, operation: String) {
        val attributes = mapOf(Pair("track", track))
    }

    public companion object {
        /**
         * A single shared instance, built with kind 0.
         */
        public val instance: ImageCache = ImageCache(0)

        // Shortens the URI text to its first 30 characters followed by "...".
        public fun abbreviateUri(value: Uri): String {
            var uriText = value.toString()
            // A 45-character URI becomes 33 characters (30 plus "..."), while one of exactly 30
            // characters is returned unchanged.
            if (uriText.length > 30) {
                val first30Chars = uriText.substring(0, 30)
                uriText = java.lang.StringBuilder(first30Chars).append("...").toString()
            }
            return uriText
        }

        // Returns a copy of the response without its body, or the response itself if it has none.
        public fun stripBody(response: ll0.p0_2?): ll0.p0_2? {
            val body = response?.y
            // A null response, or one whose `y` is null, is returned as passed in.
            if (response != null && body != null) {
                val responseBuilder = response.h()
                responseBuilder.g = null
                return responseBuilder.a()
            }
            return response
        }

        // False for hop-by-hop headers, true for all others.
        public fun isEndToEndHeader(headerValue: String): Boolean {
            // Matching ignores case, so "connection" and "CONNECTION" both give false while
            // "Content-Type" gives true. Surrounding whitespace is not trimmed, so " Connection"
            // gives true.
            return !headerValue.equals("Connection", ignoreCase = true) &&
               !headerValue.equals("Keep-Alive", ignoreCase = true) &&
               !headerValue.equals("Proxy-Authenticate", ignoreCase = true) &&
               !headerValue.equals("Proxy-Authorization", ignoreCase = true) &&
               !headerValue.equals("TE", ignoreCase = true) &&
               !headerValue.equals("Trailers", ignoreCase = true) &&
               !headerValue.equals("Transfer-Encoding", ignoreCase = true) &&
               !headerValue.equals("Upgrade", ignoreCase = true)
        }
    }
}
