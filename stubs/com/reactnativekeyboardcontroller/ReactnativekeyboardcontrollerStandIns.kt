// Stand-in for react-native-keyboard-controller (not served): its classes that this app's packages make, each only
// under the name the package registers it by; the library's native side is not here.
package com.reactnativekeyboardcontroller

import android.view.View
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.uimanager.ViewManager

class KeyboardControllerModule(context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {
    override fun getName() = "KeyboardController"
}

class StatusBarManagerCompatModule(context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {
    override fun getName() = "StatusBarManager"
}

class KeyboardControllerViewManager : ViewManager<View, Any?>() {
    override fun getName() = "KeyboardControllerViewManager"
}

class KeyboardGestureAreaViewManager : ViewManager<View, Any?>() {
    override fun getName() = "KeyboardGestureAreaViewManager"
}

class OverKeyboardViewManager : ViewManager<View, Any?>() {
    override fun getName() = "OverKeyboardViewManager"
}

class KeyboardBackgroundViewManager : ViewManager<View, Any?>() {
    override fun getName() = "KeyboardBackgroundViewManager"
}

class ClippingScrollViewDecoratorViewManager : ViewManager<View, Any?>() {
    override fun getName() = "ClippingScrollViewDecoratorViewManager"
}

class KeyboardToolbarGroupViewManager : ViewManager<View, Any?>() {
    override fun getName() = "KeyboardToolbarGroupViewManager"
}
