/*
 * Packs one of three deferred calls into a single Runnable. The constructor used sets the tag d
 * and fills two ints (e, i) and two objects (v, w). run() branches on d, casts v and w back to the
 * types that constructor took, and passes all four values to a static method. The ints pass
 * through unchanged, and the third constructor stores its ints in e and i even though it takes the
 * message first.
 */
package com.facebook.react.fabric.mounting

import android.view.ViewGroup
import com.facebook.react.modules.toast.ToastModule
import com.swmansion.reanimated.nativeProxy.PseudoSelectorCallback
import com.swmansion.reanimated.pseudoSelectors.PseudoSelectorManager
import kotlin.jvm.internal.i0_2

// Runs one of three tasks; d tells which constructor built it.
class b_2 : Runnable {

    @JvmField val e: Int
    @JvmField val i: Int
    @JvmField val v: Any?
    @JvmField val w: Any?
    @JvmField val d: Int // which ctor

    // Ctor #0: (Int, Int, i0_2, ViewGroup)
    constructor(
        first: Int,
        second: Int,
        ref: i0_2,
        parent: ViewGroup
    ) {
        d = 0
        e = first
        i = second
        v = ref
        w = parent
    }

    // Ctor #1: (PseudoSelectorManager, Int, Int, PseudoSelectorCallback)
    constructor(
        manager: PseudoSelectorManager,
        first: Int,
        second: Int,
        callback: PseudoSelectorCallback
    ) {
        d = 1
        e = first
        i = second
        v = manager
        w = callback
    }

    // Ctor #2: (ToastModule, String, Int, Int)
    constructor(
        module: ToastModule,
        message: String,
        first: Int,
        second: Int
    ) {
        d = 2
        v = module
        w = message
        e = first
        i = second
    }

    override fun run() {
        // Only the constructors set d, so it is always 0, 1 or 2, and the final else handles the
        // toast case (2).
        if (d == 0) {
            val ref = v as i0_2
            val parent = w as ViewGroup
            SurfaceMountingManager.d(e, i, ref, parent)
        } else if (d == 1) {
            val manager = v as PseudoSelectorManager
            PseudoSelectorManager.i(manager, e, i, w as PseudoSelectorCallback)
        } else {
            val module = v as ToastModule
            val message = w as String
            ToastModule.b(module, message, e, i)
        }
    }
}
