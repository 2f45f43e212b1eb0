// Stand-in for React Native (not served): a native module that JS reaches by its name.
package com.facebook.react.bridge

interface NativeModule {
    fun getName(): String

    fun initialize() {}

    fun invalidate() {}

    fun canOverrideExistingModule(): Boolean = false
}
