// Stand-in for React Native (not served): builds the app's React host from its package list.
package com.facebook.react.defaults

import android.content.Context
import com.facebook.react.ReactHost
import com.facebook.react.ReactPackage
import com.facebook.react.StandInReactHost

object DefaultReactHost {
    private var host: ReactHost? = null

    @JvmStatic
    fun getDefaultReactHost(context: Context, packageList: List<ReactPackage>): ReactHost =
        host ?: StandInReactHost(context, packageList).also { host = it }
}
