/*
 * The app's list of React Native packages, in the order they are handed to the React host: the
 * order of the app's own package list (app.dispatch9.DispatchCallable, kind 24), less the packages
 * whose libraries this build doesn't hold, then the app's own modules, which no package made.
 */
package com.facebook.react

import android.app.Application
import app.modules.NativeModulePackage
import app.talnono.ModuleProvider
import com.facebook.react.bridge.ReactApplicationContext
import com.jalderix.nitro.mmkv.MmkvPackage
import com.lorreria.lorreria.SuperwallManager
import com.lorreria.lorreria.TikTokManager
import com.shopify.reactnative.skia.SkiaPackage
import com.sylera.VideoRecorderModule

class PackageList(private val application: Application) {
    val packages: List<ReactPackage>
        get() = listOf(
            ModuleProvider(3),
            NativeModulePackage(1),
            NativeModulePackage(4),
            // The list's ModuleProvider(1) is this package, merged.
            SkiaPackage(),
            ModuleProvider(10),
            ModuleProvider(7),
            ModuleProvider(12),
            ModuleProvider(14),
            ModuleProvider(8),
            ModuleProvider(0),
            ModuleProvider(5),
            NativeModulePackage(0),
            ModuleProvider(4),
            MmkvPackage(),
            ModuleProvider(6),
            ModuleProvider(13),
            ModuleProvider(2),
            ModuleProvider(11),
            NativeModulePackage(5),
            NativeModulePackage(2),
            NativeModulePackage(3),
            ModuleProvider(9),
            object : ReactPackage {
                override fun createNativeModules(reactContext: ReactApplicationContext) =
                    listOf(SuperwallManager(reactContext), TikTokManager(reactContext), VideoRecorderModule(reactContext))
            },
            expo.modules.ExpoModulesPackage(),
        )
}
