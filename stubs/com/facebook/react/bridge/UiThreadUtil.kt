// Stand-in for React Native (not served): runs work on the main thread.
package com.facebook.react.bridge

import android.os.Handler
import android.os.Looper

object UiThreadUtil {
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic fun isOnUiThread(): Boolean = Looper.getMainLooper().thread === Thread.currentThread()

    @JvmStatic
    fun assertOnUiThread() {
        check(isOnUiThread()) { "Expected to run on UI thread!" }
    }

    @JvmStatic
    fun runOnUiThread(runnable: Runnable) {
        if (isOnUiThread()) runnable.run() else handler.post(runnable)
    }
}
