// Stand-in for React Native (not served): a package that names its modules through a module-info
// provider and creates each one by name when the host asks for it.
package com.facebook.react

import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.model.ReactModuleInfoProvider

abstract class BaseReactPackage : ReactPackage {
    abstract fun getModule(name: String, reactContext: ReactApplicationContext): NativeModule?

    abstract fun getReactModuleInfoProvider(): ReactModuleInfoProvider

    /** The modules its infos name, each made by [getModule]; a name it can't make is skipped. */
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
        getReactModuleInfoProvider().getReactModuleInfos().values.filterNotNull()
            .mapNotNull { getModule(it.name, reactContext) }
}
