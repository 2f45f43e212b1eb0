/*
 * Runs TikTok login through the TikTok app using a PKCE code verifier, for React Native.
 * initClientKey must run before auth, because clientKey is lateinit. auth stores its promise in
 * the file-level currentPromise and starts authorization. The result comes back as a new intent,
 * which onNewIntent parses to resolve that promise once.
 */
package com.lorreria.lorreria

import android.app.Activity
import android.content.Intent
import com.facebook.react.bridge.ActivityEventListener
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.WritableNativeMap
import com.tiktok.open.sdk.auth.AuthApi
import com.tiktok.open.sdk.auth.AuthRequest
import com.tiktok.open.sdk.auth.utils.PKCEUtils

class TikTokManager(reactContext: ReactApplicationContext):
  ReactContextBaseJavaModule(reactContext), ActivityEventListener {
  private val mReactContext: ReactApplicationContext
  private lateinit var authApi: AuthApi
  private lateinit var redirectUri: String
  private lateinit var codeVerifier: String
  private lateinit var clientKey: String


  override fun getName(): String = NAME

  /**
   * Registering here lets onNewIntent receive the redirect intent.
   */
  init {
    mReactContext = reactContext
    reactContext.addActivityEventListener(this)
  }

  @ReactMethod
  fun initClientKey(key: String) {
    clientKey = key
  }

  @ReactMethod
  fun auth(scopes: String, redirectUri: String, promise: Promise) {
    // Kept for onNewIntent. A second call replaces the earlier pending promise.
    currentPromise = promise

    // Throws if no activity is in the foreground.
    authApi = AuthApi(mReactContext.currentActivity!!)
    codeVerifier = PKCEUtils.generateCodeVerifier()

    this.redirectUri = if (redirectUri.last() == '/') redirectUri.dropLast(1) else redirectUri
    val request = AuthRequest(clientKey, scopes, redirectUri, codeVerifier)
    authApi.authorize(request, AuthApi.AuthMethod.TikTokApp)
  }

  override fun onNewIntent(intent: Intent) {
    // Intents that arrive before any auth call are ignored.
    if (::authApi.isInitialized) {
      val response = authApi.getAuthResponseFromIntent(intent, redirectUri)
      if (response != null) {
        val promise = currentPromise
        // Cleared before resolving, so a repeated intent cannot resolve the same promise twice.
        currentPromise = null

        if (promise != null) {
          val map = WritableNativeMap()
          map.putInt("errorCode", response.errorCode)
          map.putString("code", response.authCode)
          map.putString("codeVerifier", codeVerifier)
          map.putString("errorMsg", response.authErrorDescription)
          // Failures also resolve, so the caller must check errorCode and errorMsg.
          promise.resolve(map)
        }
      }
    }
  }

  // we don't need to do anything with this but we must implement it to comply with the interface
  override fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent) {}

  companion object {
    const val NAME = "TikTokManager"
  }
}
