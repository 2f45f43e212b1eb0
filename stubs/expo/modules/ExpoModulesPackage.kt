// Stand-in for Expo modules core (not served): the React package that starts the Expo module host
// with the React host. Its one native module, "NativeUnimoduleProxy", holds the AppContext through
// which JS reaches every Expo module by name.
package expo.modules

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import expo.modules.kotlin.AppContext
import expo.modules.kotlin.modules.Module

class ExpoModulesPackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
        listOf(NativeModulesProxy(AppContext(reactContext).apply { registerModules(modulesList()) }))

    @Suppress("UNCHECKED_CAST")
    private fun modulesList(): List<Class<out Module>> =
        try {
            Class.forName("modules.ModulePackages").getMethod("getModulesList").invoke(null) as List<Class<out Module>>
        } catch (e: ReflectiveOperationException) {
            emptyList()
        }
}

class NativeModulesProxy(val appContext: AppContext) : NativeModule {
    override fun getName(): String = "NativeUnimoduleProxy"
}
