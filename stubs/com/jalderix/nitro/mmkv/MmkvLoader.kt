// Stand-in for react-native-mmkv's native loader (not served): it loads MMKV's C++ library, which no
// registry serves and this build doesn't hold, so a failed load is logged and remembered.
package com.jalderix.nitro.mmkv

import android.util.Log

object MmkvLoader {
    @JvmStatic
    var loaded: Boolean = false
        private set

    @JvmStatic
    fun load() {
        try {
            System.loadLibrary("NitroMmkv")
            loaded = true
        } catch (e: UnsatisfiedLinkError) {
            Log.e("NitroMmkv", "Failed to load the NitroMmkv C++ library", e)
        }
    }
}
