// Stand-in for React Native (not served): a view manager names the native view it creates.
package com.facebook.react.uimanager

import android.view.View

abstract class ViewManager<T : View, C> {
    abstract fun getName(): String
}
