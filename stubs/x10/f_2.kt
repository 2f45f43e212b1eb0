// Stand-in for react-native-screens' inset observer proxy (not served; an R8-merged name): the
// screens package registers d for the host's lifecycle and flags in w that it is registered.
package x10

import com.facebook.react.bridge.LifecycleEventListener

object f_2 {
    var w: Boolean = false

    val d: LifecycleEventListener = object : LifecycleEventListener {
        override fun onHostResume() {}

        override fun onHostPause() {}

        // Invalidated with the host, so the next registration is no longer a repeat.
        override fun onHostDestroy() {
            w = false
        }
    }
}
