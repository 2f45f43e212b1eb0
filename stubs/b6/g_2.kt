// Stand-in for obfuscated classes of the app's libraries (R8 names, not served under them): a helper that acts on views.
package b6

import android.view.View

abstract class g_2 {
    abstract fun f(view: View): Int

    abstract fun b(view: View)

    companion object {
        @JvmStatic
        fun k(view: View): Boolean = view.isAttachedToWindow
    }
}
