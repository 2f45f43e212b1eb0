// Stand-in for Google Sign-In for React Native (a sign-in service) (not served): its classes that this app's packages make, each only
// under the name the package registers it by; the library's native side is not here.
package com.reactnativegooglesignin

import android.view.View
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.uimanager.ViewManager

class RNGoogleSigninModule(context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {
    override fun getName() = "RNGoogleSignin"
}

class RNGoogleSigninButtonViewManager : ViewManager<View, Any?>() {
    override fun getName() = "RNGoogleSigninButtonViewManager"
}
