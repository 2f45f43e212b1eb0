/*
 * The app's list of Expo module packages, in the order their lifecycle listeners are built.
 */
package modules

import lifecycle.ApplicationLifecycleFactory

object ModulePackages {
    @JvmStatic
    fun packageList(): List<ApplicationLifecycleFactory> = listOf()
}
