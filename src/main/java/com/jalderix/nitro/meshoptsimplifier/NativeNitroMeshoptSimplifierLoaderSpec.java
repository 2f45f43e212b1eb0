/*
 * Declares the React Native module contract for NativeNitroMeshoptSimplifierLoader. JavaScript
 * calls its single load method synchronously to bring in the native library, and a subclass
 * supplies the load body.
 */
package com.jalderix.nitro.meshoptsimplifier;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import annotations.AppSender;

/**
 * The module spec through which the native C++ library gets loaded.
 */
public abstract class NativeNitroMeshoptSimplifierLoaderSpec extends ReactContextBaseJavaModule implements TurboModule {
    public static final String NAME = "NativeNitroMeshoptSimplifierLoader";

    public NativeNitroMeshoptSimplifierLoaderSpec(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // Returns the literal instead of NAME. Both hold the same string, and the subclass
        // overrides this to return its own NAME.
        return "NativeNitroMeshoptSimplifierLoader";
    }

    /**
     * Loads the native C++ library.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    @AppSender
    public abstract boolean load();
}
