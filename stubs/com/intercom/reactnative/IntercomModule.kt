// Stand-in for intercom-react-native (not served): its start hands on to the tree's own Intercom
// start, app/media/PaywallHost.initialize, which the Intercom issue joins here once it compiles;
// until then the start is only logged.
package com.intercom.reactnative

import android.app.Application
import android.util.Log

object IntercomModule {
    @JvmStatic
    fun initialize(application: Application, apiKey: String, appId: String) {
        Log.i("IntercomModule", "initialize(appId=$appId) for ${application.packageName}")
    }
}
