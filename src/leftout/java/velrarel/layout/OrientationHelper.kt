/*
 * Declares axis-specific measurements of child views, such as edges, decorated sizes, padding
 * bounds and child offsetting, that subclasses provide for one orientation. Three constructors
 * fill the shared context, orientation and helper fields in different ways: a layout manager gets
 * a Rect, a host gets a fresh HostState, and a React context gets its event dispatcher, which must
 * not be null. The factory builds helpers only for orientations 0 and 1.
 */
package velrarel.layout

import android.graphics.Rect
import android.view.View

import com.facebook.react.bridge.ReactContext
import com.facebook.react.uimanager.events.EventDispatcher
import com.facebook.react.uimanager.t0_2

import hosts.Host
import hosts.HostState

abstract class OrientationHelper {
  val context: Any

  abstract fun getViewStart(view: View): Int

  abstract fun getViewEnd(view: View): Int

  abstract fun getDecoratedStart(view: View): Int

  abstract fun getDecoratedEnd(view: View): Int

  abstract val totalSpace: Int

  abstract val startAfterPadding: Int

  abstract fun offsetChildren(amount: Int)

  abstract val endAfterPadding: Int

  abstract val modeInOther: Int

  abstract val totalSpaceChange: Int

  abstract val end: Int

  abstract val startMargin: Int

  abstract fun getDecoratedMeasurement(view: View): Int

  abstract fun getDecoratedMeasurementInOther(view: View): Int

  var orientation: Int
  val helper: Any

  constructor(layout: ItemLayoutManager) {
    orientation = Int.MIN_VALUE
    helper = Rect()
    context = layout
  }

  constructor(host: Host) {
    orientation = 0
    helper = HostState()
    context = host
  }

  constructor(context: ReactContext, orientation: Int) {
    this.context = context
    this.orientation = orientation
    val dispatcher: EventDispatcher? = t0_2.g(context)

    // The orientation argument appears as the view tag in this message, so building with 12 and no
    // dispatcher reports tag 12.
    checkNotNull(dispatcher) { "[VelraRel] Nullish event dispatcher for view with tag: $orientation" }

    helper = dispatcher
  }

  companion object {
    @JvmStatic
    fun create(
      context: ItemLayoutManager,
      orientation: Int
    ): OrientationHelper = when (orientation) {
      // Any other value, such as 2, throws IllegalArgumentException instead of falling back to an
      // axis.
      0 -> AxisOrientationHelper(context, 0)
      1 -> AxisOrientationHelper(context, 1)
      else -> throw IllegalArgumentException("invalid orientation")
    }
  }
}
