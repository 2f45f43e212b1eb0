/*
 * Hosts React Native children in a view group that writes the window size into shared React state
 * and relays touch, hover and pointer events to the React event dispatcher. Sizes flow through
 * updateScreenSize into stateWrapper on attach, on detach (as zero) and on every size change, so
 * the last of these to run decides the stored values. Events are forwarded only after
 * eventDispatcher has been set from outside; until then every handler just defers to the base
 * class. The pointer helper exists only if the pointer-event flag was on at construction, and
 * every use of it is null-guarded.
 */
package keyboard

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.os.Build
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import base.BaseViewGroup
import billing.PurchaseCacheHandler
import com.facebook.react.bridge.WritableNativeMap
import com.facebook.react.config.ReactFeatureFlags
import com.facebook.react.uimanager.events.EventDispatcher
import com.facebook.react.uimanager.h0_2
import com.facebook.react.uimanager.h_2
import com.facebook.react.uimanager.k0_2
import com.facebook.react.uimanager.l0_2
import app.deduper.LazyFactory
import lazyinit.LazyInit
import units.ScreenUnits

@SuppressLint("ViewConstructor") internal class KeyboardControllerView(private val reactContext: l0_2) :
  BaseViewGroup(reactContext), h0_2 {

  /**
   * Set from outside; while null, no touch, hover or pointer event is forwarded anywhere.
   */
  internal var eventDispatcher: EventDispatcher? = null
  /**
   * While null, updateScreenSize still builds the map but drops it.
   */
  internal var stateWrapper: k0_2? = null
  /**
   * True between onAttachedToWindow and onDetachedFromWindow, and flipped only after the size
   * update in each.
   */
  internal var attached: Boolean = false
  private val touchEventHelper: h_2 = h_2(this)
  private var pointerEventHelper: PurchaseCacheHandler? = null

  init {
    // The flag is read once, here; changing it later neither creates nor removes the helper, so
    // every later pointerEventHelper call stays a no-op when it was off.
    if (ReactFeatureFlags.dispatchPointerEvents) {
      pointerEventHelper = PurchaseCacheHandler().apply {
        mCaptureTarget = com.facebook.react.uimanager.g_2(this@KeyboardControllerView)
        mLoadHandle = LazyInit.create(LazyFactory(3))
      }
    }
  }

  fun updateScreenSize(w: Int, h: Int) {
    // Both keys are always written together, as values converted by ScreenUnits.convert.
    val state = WritableNativeMap()

    with(state) {
      putDouble("screenWidth", ScreenUnits.convert(w))
      putDouble("screenHeight", ScreenUnits.convert(h))
    }

    stateWrapper?.updateState(state)
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // full screen size, not only the bounds of this view
    val size = Point()
    // API 30 and later read the current window's bounds; older releases ask the default display
    // for its real size.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      val bounds = reactContext.getSystemService(WindowManager::class.java).currentWindowMetrics.bounds
      size.x = bounds.width()
      size.y = bounds.height()
    } else {
      (reactContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getRealSize(size)
    }
    updateScreenSize(size.x, size.y)
    attached = true
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    // Clears the reported size: both keys become ScreenUnits.convert(0).
    updateScreenSize(0, 0)
    attached = false
  }

  override fun a(child: View, ev: MotionEvent) {
    val dispatcher = eventDispatcher
    if (dispatcher != null) {
      touchEventHelper.e(ev, dispatcher, null)
      pointerEventHelper?.apply {
        mCaptureTarget.f(child, ev, dispatcher)
      }
    }
  }

  override fun b(child: View, ev: MotionEvent) {
    val dispatcher = eventDispatcher
    if (dispatcher != null) {
      touchEventHelper.d(ev, dispatcher)
    }

    // Runs even without a dispatcher, so the capture target's e is set to -1 on every call.
    pointerEventHelper?.apply {
      mCaptureTarget.let {
        it.e = -1
      }
    }
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)
    // Reports this view's own size, replacing the full screen size written on attach whenever this
    // runs later.
    updateScreenSize(w, h)
  }

  override fun requestDisallowInterceptTouchEvent(b: Boolean) {
    // ignored, so children can never stop this view from seeing touches
  }

  override fun onInterceptHoverEvent(ev: MotionEvent): Boolean {
    eventDispatcher?.let { eventDispatcher ->
      pointerEventHelper?.dispatchEvent(ev, eventDispatcher, true)
    }
    // Only observes the event: whether to intercept is still decided by the base class.
    return super.onInterceptHoverEvent(ev)
  }

  override fun onHoverEvent(event: MotionEvent): Boolean {
    eventDispatcher?.let { eventDispatcher ->
      pointerEventHelper?.dispatchEvent(event, eventDispatcher, false)
    }
    return super.onHoverEvent(event)
  }

  override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
    eventDispatcher?.let { eventDispatcher ->
      try {
        touchEventHelper.c(ev, eventDispatcher, null)
        // The third argument is true on both intercept paths and false on the onHoverEvent and
        // onTouchEvent paths.
        pointerEventHelper?.dispatchEvent(ev, eventDispatcher, true)
      } catch (e: RuntimeException) {
        "Can not handle touch event"
      }
    }

    // Forwarding never makes this view intercept; children keep receiving the stream unless the
    // base class says otherwise.
    return super.onInterceptTouchEvent(ev)
  }

  override fun onTouchEvent(ev: MotionEvent): Boolean {
    eventDispatcher?.let { eventDispatcher ->
      try {
        touchEventHelper.c(ev, eventDispatcher, null)
        pointerEventHelper?.dispatchEvent(ev, eventDispatcher, false)
      } catch (e: RuntimeException) {
        "Can not handle touch event"
      }
    }

    super.onTouchEvent(ev)

    // Always claims the event, whatever super returned, so later events of the same gesture keep
    // reaching this view.
    return true
  }
}
