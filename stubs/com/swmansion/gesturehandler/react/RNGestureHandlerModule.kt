// Stand-in for react-native-gesture-handler (not served): its classes that this app's packages make, each only
// under the name the package registers it by; the library's native side is not here.
package com.swmansion.gesturehandler.react

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.module.annotations.ReactModule

@ReactModule(name = "RNGestureHandlerModule")
class RNGestureHandlerModule(context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {
    override fun getName() = "RNGestureHandlerModule"
}
