/*
 * Implements the loader spec for ProcessMemoryInfo. Each load call first hands the React
 * application context to ProcessMemoryInfoPlatform. It then calls System.loadLibrary unless
 * LoaderState.processMemoryInfoLoaded is already true, and sets that value only after a successful
 * load. Both steps run under the class lock, and a load Error is logged and rethrown, so the
 * method only ever returns true.
 */
package com.jalderix.nitro.processmemoryinfo;

import android.util.Log;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.module.annotations.ReactModule;

import loader.LoaderState;

/**
 * Loads the ProcessMemoryInfo C++ library into the Android runtime using JNI's `System.loadLibrary(...)`.
 */
@ReactModule(name = ProcessMemoryInfoLoaderModule.NAME)
public final class ProcessMemoryInfoLoaderModule extends NativeProcessMemoryInfoLoaderSpec {
    public static final String NAME = "NativeProcessMemoryInfoLoader";

    public ProcessMemoryInfoLoaderModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    @NonNull
    public String getName() {
        return NAME;
    }

    @Override
    public boolean load() {
        synchronized (ProcessMemoryInfoLoaderModule.class) {
            // Runs on every call and before the check, so the platform's cached context is
            // refreshed even when the library is already loaded. The platform's
            // ActivityManager-based readers give nothing until this has run.
            ProcessMemoryInfoPlatform.initialize(this.getReactApplicationContext());
            // The shared flag makes sure the library is only loaded once.
            if (!LoaderState.processMemoryInfoLoaded) {
                try {
                    Log.i("ProcessMemoryInfoOnLoad", "Loading ProcessMemoryInfo C++ library...");
                    System.loadLibrary("ProcessMemoryInfo");
                    Log.i("ProcessMemoryInfoOnLoad", "Successfully loaded ProcessMemoryInfo C++ library!");
                    // Set only after loadLibrary succeeds, so a failed attempt leaves it false and
                    // the next call retries.
                    LoaderState.processMemoryInfoLoaded = true;
                } catch (Error e) {
                    Log.e("ProcessMemoryInfoOnLoad",
                            "Failed to load ProcessMemoryInfo C++ library! Is it properly installed and linked? Is the name correct? (see `CMakeLists.txt`, at `add_library(...)`)",
                            e);
                    throw e;
                }
            }
        }
        return true;
    }
}
