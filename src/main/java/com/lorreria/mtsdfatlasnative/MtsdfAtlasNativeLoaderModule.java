/*
 * Exposes to React Native JavaScript a synchronous load call that loads the MtsdfAtlasNative C++
 * library into the process at most once, logs each step, and reports success as true.
 */
package com.lorreria.mtsdfatlasnative;

import android.util.Log;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReactApplicationContext;

import state.ArticleViewModel;

import com.facebook.react.module.annotations.ReactModule;

@ReactModule(name = MtsdfAtlasNativeLoaderModule.NAME)
public final class MtsdfAtlasNativeLoaderModule
        extends NativeMtsdfAtlasNativeLoaderSpec {
    public static final String NAME = "NativeMtsdfAtlasNativeLoader";

    public MtsdfAtlasNativeLoaderModule(ReactApplicationContext context) {
        super(context);
    }

    @Override
    @NonNull
    public String getName() {
        return NAME;
    }

    @Override
    public boolean load() {
        // Locking on the class object makes concurrent callers wait, so the check of
        // ArticleViewModel.loaded, the load and the update happen as one step.
        synchronized (MtsdfAtlasNativeLoaderModule.class) {
            // Shared flag so the native library is only loaded once
            if (ArticleViewModel.loaded) {
                return true;
            }
            try {
                Log.i("MtsdfAtlasNativeOnLoad", "Loading MtsdfAtlasNative C++ library...");
                System.loadLibrary("MtsdfAtlasNative");
                Log.i("MtsdfAtlasNativeOnLoad", "Successfully loaded MtsdfAtlasNative C++ library!");
                // The flag is set only after loadLibrary returns, so a failed load leaves it false
                // and a later call tries again.
                ArticleViewModel.loaded = true;
            } catch (Error err) {
                Log.e("MtsdfAtlasNativeOnLoad", "Failed to load MtsdfAtlasNative C++ library! Is it properly installed and linked? Is the name correct? (see `CMakeLists.txt`, at `add_library(...)`)", err);
                // Rethrowing means load never returns false; a failure reaches the caller as the
                // original Error.
                throw err;
            }
        }
        return true;
    }
}
