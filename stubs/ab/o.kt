// Stand-in for an obfuscated class of the app's libraries (R8 name, not served under it):
// WorkManager's logger, as app/util2/TaskHolder kind 9 logs a constrained work spec.
package ab

abstract class o {
    abstract fun a(tag: String, message: String)

    companion object {
        @JvmStatic
        lateinit var instance: o

        @JvmStatic
        fun d(): o = instance
    }
}
