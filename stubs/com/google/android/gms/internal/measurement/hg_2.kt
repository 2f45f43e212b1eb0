// Stand-in for an obfuscated compat class of the app's libraries (not served): makes a builder of
// empty platform window insets.
package com.google.android.gms.internal.measurement

import android.view.WindowInsets

object hg_2 {
    @JvmStatic
    fun h(): WindowInsets.Builder = WindowInsets.Builder()
}
