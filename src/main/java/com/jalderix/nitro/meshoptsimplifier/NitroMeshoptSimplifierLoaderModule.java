/*
 * Implements the loader spec by calling System.loadLibrary for NitroMeshoptSimplifier unless c_2.b
 * is already true. The check and the assignment both run under the class lock, so two concurrent
 * calls in this method cannot both pass the check before the assignment. A load Error is logged
 * and rethrown.
 */
package com.jalderix.nitro.meshoptsimplifier;

import android.util.Log;

import androidx.annotation.NonNull;

import com.bumptech.glide.c_2;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.module.annotations.ReactModule;

/**
 * Loads the NitroMeshoptSimplifier C++ library into the Android runtime using JNI's `System.loadLibrary(...)`.
 */
@ReactModule(name = NitroMeshoptSimplifierLoaderModule.NAME)
public final class NitroMeshoptSimplifierLoaderModule extends NativeNitroMeshoptSimplifierLoaderSpec {
    public static final String NAME = "NativeNitroMeshoptSimplifierLoader";

    public NitroMeshoptSimplifierLoaderModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    @NonNull
    public String getName() {
        return NAME;
    }

    @Override
    public boolean load() {
        // Locks on the class rather than the instance, so separate module instances still
        // serialize the check and the assignment.
        synchronized (NitroMeshoptSimplifierLoaderModule.class) {
            // The shared flag makes sure the library is only loaded once.
            if (!c_2.b) {
                try {
                    Log.i("NitroMeshoptSimplifierOnLoad", "Loading NitroMeshoptSimplifier C++ library...");
                    System.loadLibrary("NitroMeshoptSimplifier");
                    Log.i("NitroMeshoptSimplifierOnLoad", "Successfully loaded NitroMeshoptSimplifier C++ library!");
                    // Reached only when loadLibrary returned without throwing. A thrown Error
                    // skips this line, so a later call tries the load again.
                    c_2.b = true;
                } catch (Error e) {
                    Log.e("NitroMeshoptSimplifierOnLoad",
                            "Failed to load NitroMeshoptSimplifier C++ library! Is it properly installed and linked? Is the name correct? (see `CMakeLists.txt`, at `add_library(...)`)",
                            e);
                    // Because of the rethrow, load never returns false, and JavaScript sees a
                    // failed load as an exception from the blocking call.
                    throw e;
                }
            }
        }
        return true;
    }
}
