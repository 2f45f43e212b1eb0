// Stand-in for an obfuscated class of the app's libraries (not served): a process-wide flag, set
// while a controlled insets animation runs.
package com.facebook.imagepipeline.nativecode

object c_2 {
    @JvmField
    var b: Boolean = false
}
