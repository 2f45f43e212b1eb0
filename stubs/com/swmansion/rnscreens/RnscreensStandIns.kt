// Stand-in for react-native-screens (not served): its classes that this app's packages make, each only
// under the name the package registers it by; the library's native side is not here.
package com.swmansion.rnscreens

import android.view.View
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.uimanager.ViewManager

/**
 * Each class only reports its registered name; the library's view managers also create and update
 * native screen views, which these cannot.
 */
class ScreensModule(context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {
    override fun getName() = "RNSModule"
}

class ScreenContainerViewManager : ViewManager<View, Any?>() {
    override fun getName() = "ScreenContainerViewManager"
}

class ScreenViewManager : ViewManager<View, Any?>() {
    override fun getName() = "ScreenViewManager"
}

class ModalScreenViewManager : ViewManager<View, Any?>() {
    override fun getName() = "ModalScreenViewManager"
}

class ScreenStackViewManager : ViewManager<View, Any?>() {
    override fun getName() = "ScreenStackViewManager"
}

class ScreenStackHeaderConfigViewManager : ViewManager<View, Any?>() {
    override fun getName() = "ScreenStackHeaderConfigViewManager"
}

class ScreenStackHeaderSubviewManager : ViewManager<View, Any?>() {
    override fun getName() = "ScreenStackHeaderSubviewManager"
}

class SearchBarManager : ViewManager<View, Any?>() {
    override fun getName() = "SearchBarManager"
}

class ScreenFooterManager : ViewManager<View, Any?>() {
    override fun getName() = "ScreenFooterManager"
}

class ScreenContentWrapperManager : ViewManager<View, Any?>() {
    override fun getName() = "ScreenContentWrapperManager"
}
