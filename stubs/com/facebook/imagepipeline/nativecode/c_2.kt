// Stand-in for an obfuscated class of the app's libraries (not served): a process-wide flag, set
// while a controlled insets animation runs; and Datadog's setup of a named core's upload
// scheduling (e0), as app/util2/TaskHolder kind 18 starts it.
package com.facebook.imagepipeline.nativecode

object c_2 {
    @JvmField
    var b: Boolean = false

    /** The contexts and instance names whose uploads were scheduled. */
    @JvmField
    val scheduled = java.util.concurrent.CopyOnWriteArrayList<String>()

    @JvmStatic
    fun e0(context: android.content.Context, instanceName: String, logger: be.d_2) {
        scheduled.add(instanceName)
    }
}
