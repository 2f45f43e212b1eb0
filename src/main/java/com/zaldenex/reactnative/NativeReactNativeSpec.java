/*
 * The React Native module contract registered as "ReactNative"; it declares no methods for
 * JavaScript beyond the module's name.
 */
package com.zaldenex.reactnative;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

public abstract class NativeReactNativeSpec extends ReactContextBaseJavaModule implements TurboModule {
    public static final String NAME = "ReactNative";

    public NativeReactNativeSpec(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }
}
