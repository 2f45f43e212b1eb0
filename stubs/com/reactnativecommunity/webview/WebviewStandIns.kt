// Stand-in for react-native-webview (not served): its classes that this app's packages make, each only
// under the name the package registers it by; the library's native side is not here.
package com.reactnativecommunity.webview

import android.view.View
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.uimanager.ViewManager

class RNCWebViewModule(context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {
    override fun getName() = "RNCWebViewModule"
}

class RNCWebViewManager : ViewManager<View, Any?>() {
    override fun getName() = "RNCWebViewManager"
}
