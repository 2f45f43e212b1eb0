/*
 * Reacts to children being added to or removed from a ViewGroup, with kind choosing one of three
 * behaviours and fixing how target and source are cast. Kind 0 reports the holder's current child
 * count on both add and remove. Kind 1 records whether a SplashScreenView added to the window
 * decor sees system insets, then unregisters the decor listener. Any other kind attaches a
 * runnable and an attach-state listener to an added SplashScreenView.
 */
package app.ui.bridge

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.window.SplashScreenView
import app.activity.MainActivityRunnable
import app.runtime.AttachStateListener
import com.lorreria.lorreria.MainActivity
import com.google.android.gms.internal.measurement.hg_2
import splash.SplashScreenState
import state.ChildCountSink
import views.ViewGroupHolder

class SplashChildChangeListener(
    @JvmField val target: Any, // ChildCountSink when kind == 0, SplashScreenState when kind == 1, MainActivity otherwise
    @JvmField val kind: Int,
    @JvmField val source: Any, // ViewGroupHolder when kind == 0, MainActivity when kind == 1, ViewGroup otherwise
) : ViewGroup.OnHierarchyChangeListener {
    private fun ignoreHierarchyChange(parent: View, child: View) {}

    override fun onChildViewAdded(parent: View, child: View) {
        when (kind) {
        0 -> (target as ChildCountSink).onChildCountChanged((source as ViewGroupHolder).viewGroup.childCount)
        1 -> {
            if (child is SplashScreenView) {
                val state = target as SplashScreenState
                val insets: WindowInsets = hg_2.h().build()
                // The rect starts spanning the full Int range. hasSystemInsets becomes true when
                // the call returns a different insets object than the one it was given, or leaves
                // a non-empty rect.
                val outLocalInsets = Rect(Int.MIN_VALUE, Int.MIN_VALUE, Int.MAX_VALUE, Int.MAX_VALUE)
                state.hasSystemInsets = insets !== child.rootView.computeSystemWindowInsets(insets, outLocalInsets) || !outLocalInsets.isEmpty
                ((source as MainActivity).window.decorView as ViewGroup).setOnHierarchyChangeListener(null)
            }
        }
        else -> {
            val mainActivity = target as MainActivity
            if (child is SplashScreenView) {
                child.post(MainActivityRunnable(mainActivity, 0))
                child.addOnAttachStateChangeListener(AttachStateListener(6, source as ViewGroup, mainActivity))
            }
        }
        }
    }

    override fun onChildViewRemoved(parent: View, child: View) {
        when (kind) {
        0 -> (target as ChildCountSink).onChildCountChanged((source as ViewGroupHolder).viewGroup.childCount)

        else -> {
        }
        }
    }
}
