/*
 * Exposes to React Native JavaScript a synchronous load call that loads the AstcEncoderNative C++
 * library into the process at most once, logs each step, and reports success as true.
 */
package com.lorreria.astcencodernative;

import android.util.Log;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReactApplicationContext;
import com.google.android.gms.internal.auth.h_2;

import com.facebook.react.module.annotations.ReactModule;

@ReactModule(name = AstcEncoderNativeLoaderModule.NAME)
public final class AstcEncoderNativeLoaderModule
        extends NativeAstcEncoderNativeLoaderSpec {
    public static final String NAME = "NativeAstcEncoderNativeLoader";

    public AstcEncoderNativeLoaderModule(ReactApplicationContext context) {
        super(context);
    }

    @Override
    @NonNull
    public String getName() {
        return NAME;
    }

    @Override
    public boolean load() {
        // Locking on the class object makes concurrent callers wait, so the flag check, the
        // library load and the flag update happen as one step.
        synchronized (AstcEncoderNativeLoaderModule.class) {
            // Shared flag so the native library is only loaded once
            if (h_2.d) {
                return true;
            }
            try {
                Log.i("AstcEncoderNativeOnLoad", "Loading AstcEncoderNative C++ library...");
                System.loadLibrary("AstcEncoderNative");
                Log.i("AstcEncoderNativeOnLoad", "Successfully loaded AstcEncoderNative C++ library!");
                // The flag is set only after loadLibrary returns, so a failed load leaves it false
                // and a later call tries again.
                h_2.d = true;
            } catch (Error err) {
                Log.e("AstcEncoderNativeOnLoad", "Failed to load AstcEncoderNative C++ library! Is it properly installed and linked? Is the name correct? (see `CMakeLists.txt`, at `add_library(...)`)", err);
                // Rethrowing means load never returns false; a failure reaches the caller as the
                // original Error.
                throw err;
            }
        }
        return true;
    }
}
