// Stand-in for obfuscated classes of the app's libraries (R8 names, not served under them): a view check
// that may act on the view, and a maker of concurrent sets.
package ev

import android.view.View

interface s1_2 {
    fun d(view: View): Boolean
}

/** Makes a new concurrent set. */
object n0_2 {
    @JvmStatic
    fun r(): MutableSet<Any?> = java.util.concurrent.ConcurrentHashMap.newKeySet()
}
