// Stand-in for obfuscated classes of the app's libraries (R8 names, not served under them): a window callback that wraps the original one and holds its listeners.
package ci

import android.view.Window
import java.util.concurrent.CopyOnWriteArraySet

class b_2(@JvmField val i: Window.Callback) : Window.Callback by i {
    @JvmField
    val v = Listeners()

    class Listeners {
        @JvmField
        val d = CopyOnWriteArraySet<Any?>()
    }
}
