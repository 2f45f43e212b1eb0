// Stand-in for Expo modules core (not served): a native module that JS reaches by the name its
// definition gives; its functions and events are registered by that definition.
package expo.modules.kotlin.modules

import expo.modules.kotlin.AppContext

abstract class Module {
    lateinit var appContext: AppContext
        internal set

    abstract fun definition(): ModuleDefinitionData

    /** Sends an event to the JS listeners of this module. */
    fun sendEvent(name: String, body: Map<String, Any?>? = null) {
        appContext.emit(this, name, body)
    }
}
