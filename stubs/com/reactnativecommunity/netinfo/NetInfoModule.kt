// Stand-in for @react-native-community/netinfo (not served): its classes that this app's packages make, each only
// under the name the package registers it by; the library's native side is not here.
package com.reactnativecommunity.netinfo

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule

class NetInfoModule(context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {
    override fun getName() = "RNCNetInfo"
}
