// Stand-in for react-native-screens (not served): its classes that this app's packages make, each only
// under the name the package registers it by; the library's native side is not here.
package com.swmansion.rnscreens.gamma.tabs.screen

import android.view.View
import com.facebook.react.uimanager.ViewManager

class TabsScreenViewManager : ViewManager<View, Any?>() {
    override fun getName() = "TabsScreenViewManager"
}
