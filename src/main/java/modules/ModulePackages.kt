/*
 * The app's list of Expo module packages, in the order their lifecycle listeners are built.
 */
package modules

import app.helium.bridge.HeliumModule
import expo.modules.kotlin.modules.Module
import lifecycle.ApplicationLifecycleFactory

object ModulePackages {
    @JvmStatic
    fun packageList(): List<ApplicationLifecycleFactory> = listOf()

    @JvmStatic
    fun getModulesList(): List<Class<out Module>> = listOf(HeliumModule::class.java)
}
