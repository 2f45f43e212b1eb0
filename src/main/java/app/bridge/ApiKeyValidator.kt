/*
 * Checks the app ID and API key that the messenger is started with before anything is set up: the
 * app ID is letters and digits only, and the key is an Android SDK key, "android_sdk-" followed by
 * hex digits. Each refusal is logged with its reason.
 */
package app.bridge

import android.content.Context
import android.util.Log

object ApiKeyValidator {
    private val APP_ID = Regex("[A-Za-z0-9]+")
    private val API_KEY = Regex("android_sdk-[0-9a-fA-F]+")

    fun isValid(context: Context, appId: String, apiKey: String): Boolean {
        val reason = when {
            !APP_ID.matches(appId) -> "app ID \"$appId\" is not an app ID"
            !API_KEY.matches(apiKey) -> "API key is not an Android SDK key"
            else -> return true
        }
        Log.e("Intercom", "Refused for ${context.packageName}: $reason")
        return false
    }
}
