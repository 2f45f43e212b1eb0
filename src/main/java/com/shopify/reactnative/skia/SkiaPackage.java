/*
 * Registers the Skia React package with one native module and two view managers; RNSkiaModule can
 * also be created by name and is described by metadata read from its @ReactModule annotation.
 */
package com.shopify.reactnative.skia;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.module.model.ReactModuleInfo;
import com.facebook.react.module.model.ReactModuleInfoProvider;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.facebook.react.BaseReactPackage;
import com.jalmevel.JalmeVelViewManager;

public class SkiaPackage extends BaseReactPackage {
  @Override
  public List createNativeModules(ReactApplicationContext reactContext) {
    // Builds a new RNSkiaModule on each call, separate from any instance getModule creates.
    return Arrays.<NativeModule>asList(
        new RNSkiaModule(reactContext)
      );
  }

  @Override
  public List createViewManagers(ReactApplicationContext reactContext) {
    return Arrays.<ViewManager>asList(
      new SkiaPictureViewManager(),
      new JalmeVelViewManager()
    );
  }

  @Override
  public NativeModule getModule(String name, ReactApplicationContext reactContext) {
    // Only the exact name "RNSkiaModule" yields a module; any other name returns null.
    switch (name) {
      case "RNSkiaModule":
        return new RNSkiaModule(reactContext);
      default:
        return null;
    }
  }

  @Override
  public ReactModuleInfoProvider getReactModuleInfoProvider() {
    return new ReactModuleInfoProvider() {
      @Override
      public Map getReactModuleInfos() {
        final Map moduleInfos = new HashMap();
        Class[] moduleList = new Class[] {
          RNSkiaModule.class
        };

        for (Class moduleClass : moduleList) {
          // Each listed class must carry @ReactModule; otherwise getAnnotation returns null and
          // reading its name below throws.
          ReactModule reactModule = (ReactModule) moduleClass.getAnnotation(ReactModule.class);

          // Entries are keyed by the annotation's name, so a later class with the same name
          // replaces an earlier one; the final flag comes from whether the class implements
          // TurboModule, not from the annotation.
          moduleInfos.put(
            reactModule.name(),
            new ReactModuleInfo(
              reactModule.name(),
              moduleClass.getName(),
              reactModule.canOverrideExistingModule(),
              reactModule.needsEagerInit(),
              reactModule.hasConstants(),
              reactModule.isCxxModule(),
              TurboModule.class.isAssignableFrom(moduleClass)));
        }

        return moduleInfos;
      }
    };
  }
}
