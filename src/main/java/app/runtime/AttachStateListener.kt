/*
 * Reacts to a view being attached to or detached from a window, with the integer kind choosing the
 * reaction and the meaning of target and payload. Each kind casts target and payload to its own
 * types, so a listener built with a mismatched pair fails with a ClassCastException when its event
 * fires. Most branches unregister the listener once they act, so each fires only once.
 */
package app.runtime

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.findViewTreeLifecycleOwner
import app.activity.MainActivityRunnable
import com.lorreria.lorreria.MainActivity
import expo.modules.image.ExpoImageViewWrapper
import f3.Preconditions
import i6.EffectsController
import i6.FragmentBase
import i6.FragmentStateHolder
import i6.FragmentViewFactory
import app.callbacks.ComposeHostView
import app.callbacks.LifecycleInstaller
import kotlin.jvm.internal.Ref
import l5.OverlayView
import r1.Disposer

class AttachStateListener : View.OnAttachStateChangeListener {
    val kind: Int
    val target: Any
    val payload: Any

    /**
     * Both constructors set the same fields in a different argument order; only this one requires
     * the target to be a View.
     */
    constructor(kind: Int, target: View, payload: Any) {
        this.kind = kind
        this.target = target
        this.payload = payload
    }

    constructor(payload: Any, kind: Int, target: Any) {
        this.kind = kind
        this.payload = payload
        this.target = target
    }

    override fun onViewAttachedToWindow(v: View) {
        when (kind) {
            0 -> {
                (target as View).removeOnAttachStateChangeListener(this)
            }
            // The fragment's state is moved first, and then every pending effect for the container
            // holding the fragment's view is completed.
            1 -> {
                val holder = target as FragmentStateHolder
                val fragment: FragmentBase = holder.fragment
                holder.moveToExpectedState()
                EffectsController.getOrCreate(
                    fragment.view.parent as ViewGroup,
                    (payload as FragmentViewFactory).manager,
                ).completeAll()
            }
            2 -> {
                val host = target as ComposeHostView
                // This throws if no lifecycle owner can be found for the host, so kind 2 must be
                // attached inside a view tree that supplies one.
                val owner = host.findViewTreeLifecycleOwner()
                    ?: Preconditions.throwIllegalState("View tree for $host has no ViewTreeLifecycleOwner")
                @Suppress("UNCHECKED_CAST")
                (payload as Ref.ObjectRef<Any?>).element = LifecycleInstaller.install(host, owner.lifecycle)
                host.removeOnAttachStateChangeListener(this)
            }
            3 -> {
            }
            4 -> {
                // One-shot: the overlay is inserted on whichever callback fires first
                (target as ViewGroup).addView(payload as OverlayView, 0)
                v.removeOnAttachStateChangeListener(this)
            }
            else -> {
            }
        }
    }

    override fun onViewDetachedFromWindow(v: View) {
        when (kind) {
            0,
            1,
            2 -> {
            }
            // Kind 3 acts only on detach, and it unregisters before disposing.
            3 -> {
                (target as View).removeOnAttachStateChangeListener(this)
                (payload as Disposer).dispose()
            }
            4 -> {
                (target as ViewGroup).addView(payload as OverlayView, 0)
                v.removeOnAttachStateChangeListener(this)
            }
            5 -> {
                (target as View).removeOnAttachStateChangeListener(this)
                (payload as ExpoImageViewWrapper).onViewDestroys()
            }
            else -> {
                // Kind 5 and below are handled earlier, so this branch runs for any other kind;
                // the runnable is posted to the root's message queue rather than run directly.
                v.removeOnAttachStateChangeListener(this)
                val root: View = target as ViewGroup
                val activity = payload as MainActivity
                root.post(MainActivityRunnable(activity, 1))
            }
        }
    }
}
