// Stand-in for react-native-get-random-values (not served): its classes that this app's packages make, each only
// under the name the package registers it by; the library's native side is not here.
package org.linusu

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule

class RNGetRandomValuesModule(context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {
    override fun getName() = "RNGetRandomValues"
}
