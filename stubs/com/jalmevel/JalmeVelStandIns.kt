// Stand-in for the WebGPU renderer's module and view manager (not served; its native library and
// views are absent). install() would bind the renderer into the JS runtime; the stand-in host runs
// no JS engine, so there is nothing to install into and it answers false.
package com.jalmevel

import android.view.View
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

class JalmeVelModule(private val context: ReactApplicationContext) : NativeJalmeVelModuleSpec(context) {
    override fun install(): Boolean = context.getJavaScriptContextHolder().get() != 0L
}

class JalmeVelViewManager : ViewManager<View, Any?>() {
    override fun getName() = "JalmeVelView"
}
