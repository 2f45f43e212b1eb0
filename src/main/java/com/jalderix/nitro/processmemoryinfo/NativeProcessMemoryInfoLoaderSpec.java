/*
 * Declares the React Native module contract for NativeProcessMemoryInfoLoader. JavaScript calls
 * its single load method synchronously to bring in the native library, and a subclass supplies the
 * load body.
 */
package com.jalderix.nitro.processmemoryinfo;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import annotations.AppSender;

/**
 * The module spec through which the native C++ library gets loaded.
 */
public abstract class NativeProcessMemoryInfoLoaderSpec extends ReactContextBaseJavaModule implements TurboModule {
    public static final String NAME = "NativeProcessMemoryInfoLoader";

    public NativeProcessMemoryInfoLoaderSpec(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // Returns the literal instead of NAME. Both hold the same string, and the subclass
        // overrides this to return its own NAME.
        return "NativeProcessMemoryInfoLoader";
    }

    /**
     * Loads the native C++ library.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    @AppSender
    public abstract boolean load();
}
