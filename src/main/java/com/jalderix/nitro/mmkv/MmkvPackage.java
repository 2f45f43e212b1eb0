/*
 * Defines a React package whose static block runs MmkvLoader.load once when the class initializes;
 * it offers no native modules.
 */
package com.jalderix.nitro.mmkv;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.module.model.ReactModuleInfoProvider;

import java.util.HashMap;

public class MmkvPackage extends com.facebook.react.BaseReactPackage {
  static {
    MmkvLoader.load();
  }

  @Override
  public NativeModule getModule(String name, ReactApplicationContext reactContext) {
    return null;
  }

  @Override
  public ReactModuleInfoProvider getReactModuleInfoProvider() {
    // Returns an empty map, so no module info is advertised.
    return () -> {
        return new HashMap<>();
    };
  }
}
