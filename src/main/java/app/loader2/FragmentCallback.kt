/*
 * The splash screen's view for an activity: built once from the splash layout; g() in the
 * version-specific subclasses lays it over the window.
 */
package app.loader2

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import com.lorreria.lorreria.R

open class FragmentCallback(@JvmField val activity: Activity?) {
    private var view: ViewGroup? = null

    fun createView(): ViewGroup =
        view ?: (LayoutInflater.from(activity).inflate(R.layout.splash_screen_view, null, false) as ViewGroup)
            .also { view = it }

    fun rootView(): ViewGroup = createView()
}
