// Stand-in for Nitro modules, the host of the Nitro native modules (not served): its classes that this app's packages make, each only
// under the name the package registers it by; the library's native side is not here.
package com.jalderix.nitro

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule

class NitroModules(context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {
    override fun getName() = "NitroModules"
}
