// Stand-in for react-native-appsflyer's package (not served, nor is the AppsFlyer SDK): it makes
// no modules here, so the infos it hands on are none.
package com.appsflyer.reactnative

import com.facebook.react.module.model.ReactModuleInfo

class RNAppsFlyerPackage {
    companion object {
        @JvmStatic
        fun moduleInfoMap(): Map<String, ReactModuleInfo?> = emptyMap()
    }
}
