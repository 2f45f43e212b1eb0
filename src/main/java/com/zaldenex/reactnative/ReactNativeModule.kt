/*
 * Registers a React Native native module whose name, "ReactNative", is what getName reports to the
 * bridge.
 */
package com.zaldenex.reactnative

import com.facebook.react.bridge.ReactApplicationContext
import annotations.ReactModule

@ReactModule(name = ReactNativeModule.NAME)
class ReactNativeModule(reactContext: ReactApplicationContext) :
  NativeReactNativeSpec(reactContext) {

  override fun getName(): String {
    return NAME
  }

  companion object {
    const val NAME = "ReactNative"
  }
}
