// Stand-in for obfuscated classes of the app's libraries (R8 names, not served under them): type
// helpers, and running a Room query.
package xk0

import kotlin.reflect.KType

object j_2 {
    @JvmStatic
    fun n0(type: Any): Any = type

    /** Runs a pooled query on a Room database (app/util2/TaskHolder kind 0). */
    @JvmStatic
    fun X(database: da.o, query: com.facebook.imagepipeline.nativecode.b_2): android.database.Cursor =
        database.query(query.sql, query.args)
}

object i_2 {
    @JvmStatic
    fun V(type: KType): Any = type
}
