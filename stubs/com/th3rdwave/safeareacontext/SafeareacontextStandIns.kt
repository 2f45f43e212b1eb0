// Stand-in for react-native-safe-area-context (not served): its classes that this app's packages make, each only
// under the name the package registers it by; the library's native side is not here.
package com.th3rdwave.safeareacontext

import android.view.View
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.module.annotations.ReactModule
import com.facebook.react.uimanager.ViewManager

@ReactModule(name = "RNCSafeAreaContext")
class SafeAreaContextModule(context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {
    override fun getName() = "RNCSafeAreaContext"
}

class SafeAreaProviderManager : ViewManager<View, Any?>() {
    override fun getName() = "SafeAreaProviderManager"
}

class SafeAreaViewManager : ViewManager<View, Any?>() {
    override fun getName() = "SafeAreaViewManager"
}
