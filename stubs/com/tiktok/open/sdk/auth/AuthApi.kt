// Stand-in for TikTok's login kit (not served). Sign-in goes through the TikTok app, which is not
// on this device: authorize answers as it does when the app is absent (false, nothing launched).
// A reply reaches the app as an intent to its redirect URI; it is read from that URI's query, as
// OAuth redirects carry it (code and state, or error and error_description).
package com.tiktok.open.sdk.auth

import android.app.Activity
import android.content.Intent

class AuthRequest(
    val clientKey: String,
    val scope: String,
    val redirectUri: String,
    val codeVerifier: String,
    val state: String? = null,
)

class AuthResponse(
    val authCode: String?,
    val state: String?,
    val grantedPermissions: String?,
    val errorCode: Int,
    val errorMsg: String?,
    val authErrorDescription: String?,
)

class AuthApi(private val activity: Activity) {
    enum class AuthMethod { TikTokApp, ChromeTab }

    /** Starts sign-in; false when it can't be started, as here: the TikTok app is never installed. */
    fun authorize(request: AuthRequest, authMethod: AuthMethod): Boolean = false

    /** The reply carried by [intent] when it is addressed to [redirectUrl], else null. */
    fun getAuthResponseFromIntent(intent: Intent?, redirectUrl: String): AuthResponse? {
        val uri = intent?.data ?: return null
        if (!uri.toString().startsWith(redirectUrl)) return null
        val code = uri.getQueryParameter("code")
        val error = uri.getQueryParameter("error")
        return AuthResponse(
            authCode = code,
            state = uri.getQueryParameter("state"),
            grantedPermissions = uri.getQueryParameter("scopes"),
            errorCode = if (code != null && error == null) 0 else -1,
            errorMsg = error,
            authErrorDescription = uri.getQueryParameter("error_description"),
        )
    }

}
