// Stand-in for obfuscated androidx.core view classes (R8 names, not served under them): root
// window insets, the window insets controller and the insets animation controller, each over the
// platform class it wraps.
package androidx.core.view

import android.graphics.Insets
import android.os.CancellationSignal
import android.view.View
import android.view.Window
import android.view.WindowInsets
import android.view.WindowInsetsAnimationControlListener
import android.view.WindowInsetsAnimationController
import android.view.WindowInsetsController
import android.view.animation.Interpolator
import java.util.WeakHashMap

/** Views' running property animators. */
object w0_2 {
    @JvmField
    val a = WeakHashMap<View, Any?>()
}

/** Window insets over the platform's. */
class n2_2(platform: WindowInsets) {
    @JvmField
    val a = Impl(platform)

    class Impl(private val platform: WindowInsets) {
        /** Whether the insets of the given types are visible. */
        fun u(types: Int): Boolean = platform.isVisible(types)
    }
}

/** A view's root window insets. */
object p0_2 {
    @JvmStatic
    fun a(view: View): n2_2? = view.rootWindowInsets?.let { n2_2(it) }
}

/** A window's insets controller. */
class s2_2(controller: WindowInsetsController?) {
    constructor(window: Window, view: View) : this(window.insetsController)

    @JvmField
    val a = Impl(controller)

    class Impl(private val controller: WindowInsetsController?) {
        /** Takes control of the IME insets' animation. */
        fun n(interpolator: Interpolator?, signal: CancellationSignal?, listener: WindowInsetsAnimationControlListener) {
            controller?.controlWindowInsetsAnimation(WindowInsets.Type.ime(), -1L, interpolator, signal, listener)
        }
    }
}

/** A view's window insets controller. */
object t0_2 {
    @JvmStatic
    fun c(view: View): s2_2? = view.windowInsetsController?.let { s2_2(it) }
}

/** A running insets animation's controller. */
class r1_2(controller: WindowInsetsAnimationController) {
    @JvmField
    val a = Holder(controller)

    class Holder(@JvmField val platformController: Any)

    fun b(): Insets = (a.platformController as WindowInsetsAnimationController).currentInsets
}

/** Insets animation steps. */
object c0_2 {
    @JvmStatic
    fun q(controller: WindowInsetsAnimationController, insets: Insets, fraction: Float) {
        controller.setInsetsAndAlpha(insets, 1f, fraction)
    }
}
