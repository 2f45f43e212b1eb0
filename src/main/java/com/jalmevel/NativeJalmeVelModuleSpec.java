/*
 * Declares the abstract React Native module contract registered as "JalmeVelModule", whose single
 * operation is a synchronous install that subclasses implement.
 */
package com.jalmevel;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import annotations.KeepMarker;

public abstract class NativeJalmeVelModuleSpec extends ReactContextBaseJavaModule
    implements TurboModule {
  public static final String NAME = "JalmeVelModule";

  public NativeJalmeVelModuleSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return NAME;
  }

  /**
   * Being a blocking synchronous method, install returns its boolean straight to the JavaScript
   * caller, which waits for it instead of getting a Promise.
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @KeepMarker
  public abstract boolean install();
}
