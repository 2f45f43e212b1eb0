// Stand-in for obfuscated classes of the app's libraries (R8 names, not served under them):
// Datadog's SDK core registry (the default and the named instance, under one lock) and the core's
// upload executor, as app/util2/TaskHolder kind 18 sets one up.
package bb

import android.content.Context

abstract class r_2 {
    @JvmField
    val d: Uploads = Uploads()

    class Uploads {
        @JvmField
        var executor: Any? = null

        fun q(executor: Any) {
            this.executor = executor
        }
    }

    companion object {
        @JvmField
        val m = Any()

        @JvmField
        var k: r_2? = null

        @JvmField
        var l: r_2? = null

        @JvmStatic
        fun k0(context: Context): r_2 = k ?: l ?: throw IllegalStateException("No SDK core is registered")
    }
}
