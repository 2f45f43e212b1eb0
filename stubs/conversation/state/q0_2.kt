// Stand-in for an obfuscated class of the app's libraries (R8 name of Intercom's messenger state,
// not served): the last open result (h) and the messenger response, with its copy helper b whose
// defaulting mask the caller passes; null arguments keep the old values.
package conversation.state

import io.intercom.android.sdk.models.OpenMessengerResponse

data class q0_2(@JvmField val h: Any?, val response: OpenMessengerResponse?) {
    companion object {
        @JvmStatic
        fun b(
            old: q0_2, a1: Any?, a2: Any?, a3: Any?, a4: Any?, a5: Any?, a6: Any?, result: Any?, a8: Any?, a9: Any?, a10: Any?, a11: Any?,
            response: OpenMessengerResponse?, b1: Int, b2: Int, c1: Any?, c2: Any?, flag: Boolean, d1: Any?, d2: Any?, d3: Any?, mask: Int,
        ): q0_2 = q0_2(result ?: old.h, response ?: old.response)
    }
}
