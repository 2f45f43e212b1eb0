// Stand-in for React Native (not served): starts the application's React host for an activity and
// passes the activity's lifecycle on to the React context.
package com.facebook.react

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import com.facebook.react.bridge.ReactMarker
import com.facebook.react.bridge.ReactMarkerConstants

open class ReactActivityDelegate(
    private val activity: ReactActivity?,
    private val mainComponentName: String?,
) {
    /** The view the component would render into. */
    var rootView: FrameLayout? = null
        private set

    open fun isFabricEnabled(): Boolean = false

    open fun getMainComponentName(): String? = mainComponentName

    open fun getLaunchOptions(): Bundle? = null

    fun getPlainActivity(): Activity = checkNotNull(activity)

    open fun getReactHost(): ReactHost = (getPlainActivity().application as ReactApplication).reactHost

    open fun onCreate(savedInstanceState: Bundle?) {
        getReactHost().start()
        val root = FrameLayout(getPlainActivity())
        root.tag = getMainComponentName()
        rootView = root
        getPlainActivity().setContentView(root)
        // No JS renders here: the root view counts as the component's first content once shown.
        root.post { ReactMarker.logMarker(ReactMarkerConstants.CONTENT_APPEARED) }
    }

    open fun onResume() {
        getReactHost().currentReactContext?.onHostResume(activity)
    }

    open fun onPause() {
        getReactHost().currentReactContext?.onHostPause()
    }

    open fun onDestroy() {
        getReactHost().currentReactContext?.onHostDestroy()
    }

    open fun onNewIntent(intent: Intent): Boolean {
        val context = getReactHost().currentReactContext ?: return false
        context.onNewIntent(activity, intent)
        return true
    }

    open fun onBackPressed(): Boolean = false
}
