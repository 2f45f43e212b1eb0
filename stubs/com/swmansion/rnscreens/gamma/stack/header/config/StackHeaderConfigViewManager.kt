// Stand-in for react-native-screens (not served): its classes that this app's packages make, each only
// under the name the package registers it by; the library's native side is not here.
package com.swmansion.rnscreens.gamma.stack.header.config

import android.view.View
import com.facebook.react.uimanager.ViewManager

class StackHeaderConfigViewManager : ViewManager<View, Any?>() {
    override fun getName() = "StackHeaderConfigViewManager"
}
