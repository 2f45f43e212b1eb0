/*
 * Declares the React Native module contract for the MTSDF atlas loader: the registered module name
 * and one abstract load method that a subclass implements.
 */
package com.lorreria.mtsdfatlasnative;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import bridge.AppSender;

public abstract class NativeMtsdfAtlasNativeLoaderSpec
        extends ReactContextBaseJavaModule
        implements TurboModule {
    public static final String NAME = "NativeMtsdfAtlasNativeLoader";

    public NativeMtsdfAtlasNativeLoaderSpec(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return NAME;
    }

    /**
     * As a blocking synchronous method, it hands JavaScript the boolean directly as a return
     * value, with no promise, and holds the caller until it returns.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    @AppSender
    public abstract boolean load();
}
