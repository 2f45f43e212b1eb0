// Stand-in for React Native Skia, a renderer (not served): its classes that the app's packages make, each
// only under the name the package registers it by; the library's native side is not here.
package com.shopify.reactnative.skia

import android.view.View
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.module.annotations.ReactModule
import com.facebook.react.uimanager.ViewManager

@ReactModule(name = "RNSkiaModule")
class RNSkiaModule(context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {
    override fun getName() = "RNSkiaModule"
}

class SkiaPictureViewManager : ViewManager<View, Any?>() {
    override fun getName() = "SkiaPictureViewManager"
}
