// Stand-in for React Native (not served): the new architecture's switches; load() turns them on as
// the release level allows.
package com.facebook.react.defaults

import com.facebook.react.common.ReleaseLevel

object DefaultNewArchitectureEntryPoint {
    @JvmStatic
    var releaseLevel: ReleaseLevel = ReleaseLevel.STABLE

    @JvmStatic
    var fabricEnabled: Boolean = false
        private set

    @JvmStatic
    var turboModulesEnabled: Boolean = false
        private set

    @JvmStatic
    fun load() {
        fabricEnabled = true
        turboModulesEnabled = true
    }
}
