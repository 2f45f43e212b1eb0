/*
 * Loads the TextureEditorNative C++ library into the process at most once when JavaScript calls
 * load, as the app's other Nitro loader modules do, and reports success as true.
 */
package com.jalderix.nitro.textureeditor;

import android.util.Log;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

/**
 * Registers the module under NAME, the same string getName returns.
 */
@ReactModule(name = TextureEditorNativeLoaderModule.NAME)
public final class TextureEditorNativeLoaderModule extends ReactContextBaseJavaModule implements TurboModule {
    public static final String NAME = "NativeTextureEditorNativeLoader";

    /**
     * Static, so every instance of the module shares it; it is only read and written under the
     * class lock in load.
     */
    private static boolean loaded;

    public TextureEditorNativeLoaderModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    @NonNull
    public String getName() {
        return NAME;
    }

    /**
     * Blocking synchronous, so the JavaScript call waits until the library is loaded and gets the
     * boolean directly.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public boolean load() {
        // The class lock keeps two concurrent calls from both loading the library; once one
        // succeeds, later calls skip straight to returning true.
        synchronized (TextureEditorNativeLoaderModule.class) {
            if (!loaded) {
                try {
                    Log.i("TextureEditorNativeOnLoad", "Loading TextureEditorNative C++ library...");
                    System.loadLibrary("TextureEditorNative");
                    Log.i("TextureEditorNativeOnLoad", "Successfully loaded TextureEditorNative C++ library!");
                    loaded = true;
                } catch (Error e) {
                    Log.e("TextureEditorNativeOnLoad", "Failed to load TextureEditorNative C++ library!", e);
                    throw e;
                }
            }
        }
        return true;
    }
}
