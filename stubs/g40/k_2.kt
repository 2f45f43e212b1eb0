// Stand-in for an obfuscated class of the app's libraries (R8 name, not served under it): the
// store country holder that app/util2/TaskHolder fills from the billing config, and its logger.
package g40

class k_2 {
    @JvmField
    var e: String? = null

    fun interface Log {
        fun i(message: String)
    }

    companion object {
        @JvmStatic
        var logger: Log = Log { android.util.Log.i("Helium", it) }

        @JvmStatic
        fun d(): Log = logger
    }
}
