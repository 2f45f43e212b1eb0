// Stand-in for TikTok's login kit (not served): makes a PKCE code verifier (RFC 7636), 43 to 128
// characters from the unreserved set, here 64 random URL-safe base64 characters.
package com.tiktok.open.sdk.auth.utils

import android.util.Base64
import java.security.SecureRandom

object PKCEUtils {
    @JvmStatic
    fun generateCodeVerifier(): String {
        val bytes = ByteArray(48).also { SecureRandom().nextBytes(it) }
        return Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
    }
}
