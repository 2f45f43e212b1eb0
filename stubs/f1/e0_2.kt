// Stand-in for obfuscated classes of the app's libraries (R8 names, not served under them): androidx.core.splashscreen's splash view for API levels before 31 (its g() lays the view
// over the window's decor), and an object of another kind.
package f1

import android.view.ViewGroup
import app.loader2.FragmentCallback
import com.lorreria.lorreria.MainActivity

open class e0_2(activity: MainActivity?, @JvmField val kind: Int) : FragmentCallback(activity) {
    constructor(activity: MainActivity) : this(activity, 0)

    constructor(kind: Int) : this(null, kind)

    open fun g() {
        (activity!!.window.decorView as ViewGroup).addView(createView())
    }
}
