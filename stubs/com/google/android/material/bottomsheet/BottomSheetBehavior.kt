// Stand-in for Material Components' BottomSheetBehavior (com.google.android.material:material is not
// in this build's AARs): from(view) and the sheet's state, STATE_HIDDEN (5) while the view is not shown,
// STATE_EXPANDED (3) otherwise.
package com.google.android.material.bottomsheet

import android.view.View

class BottomSheetBehavior<V : View> private constructor(private val view: V) {
    val state: Int get() = if (view.isShown) STATE_EXPANDED else STATE_HIDDEN

    companion object {
        const val STATE_EXPANDED = 3
        const val STATE_HIDDEN = 5

        fun <V : View> from(view: V): BottomSheetBehavior<V> = BottomSheetBehavior(view)
    }
}
