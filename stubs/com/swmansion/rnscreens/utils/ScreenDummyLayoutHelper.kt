// Stand-in for react-native-screens' dummy-layout helper (not served): the library measures a
// header layout with it to tell the renderer its size; with no renderer here it keeps what the
// package hands it and follows the host's lifecycle.
package com.swmansion.rnscreens.utils

import com.facebook.react.bridge.LifecycleEventListener
import com.facebook.react.bridge.ReactApplicationContext
import java.lang.ref.WeakReference

class ScreenDummyLayoutHelper : LifecycleEventListener {
    @JvmField var x: Any? = null
    @JvmField var y: WeakReference<ReactApplicationContext>? = null

    /** The context it was last prepared for; cleared when the host goes away. */
    var context: ReactApplicationContext? = null
        private set

    fun b(reactContext: ReactApplicationContext) {
        context = reactContext
    }

    override fun onHostResume() {}

    override fun onHostPause() {}

    override fun onHostDestroy() {
        context = null
    }

    companion object {
        @JvmField var V: WeakReference<ScreenDummyLayoutHelper>? = null
    }
}
