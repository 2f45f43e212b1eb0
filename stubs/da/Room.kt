// Stand-in for obfuscated classes of the app's libraries (R8 names, not served under them): Room's
// database (assert not on the main thread, begin, set successful, end a transaction) and its
// shared query pool, as app/util2/TaskHolder kind 0 calls them.
package da

abstract class o {
    abstract fun b()

    abstract fun c()

    abstract fun o()

    abstract fun k()

    abstract fun query(sql: String, args: Array<String?>): android.database.Cursor
}

object r_2 {
    @JvmField
    val T: Any = Any()
}
