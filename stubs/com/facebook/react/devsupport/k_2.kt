// Stand-in for an obfuscated runnable of React Native (not served): kind 6 focuses the view and
// shows the soft keyboard when flag is set.
package com.facebook.react.devsupport

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

class k_2(private val flag: Boolean, private val view: View, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 6 && flag && view.requestFocus()) {
            ViewCompat.getWindowInsetsController(view)?.show(WindowInsetsCompat.Type.ime())
        }
    }
}
