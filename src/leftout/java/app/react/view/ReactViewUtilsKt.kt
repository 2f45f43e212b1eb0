/*
 * Thin wrappers over UIManagerHelper: one returns a view's ReactContext, and getDensity returns
 * the surface id for a context.
 */
package app.react.view

import android.content.Context
import android.view.View
import com.facebook.react.bridge.ReactContext
import com.facebook.react.uimanager.UIManagerHelper

fun getReactContext(view: View): ReactContext = UIManagerHelper.getReactContext(view)

fun getDensity(context: Context): Int = UIManagerHelper.getSurfaceId(context)
