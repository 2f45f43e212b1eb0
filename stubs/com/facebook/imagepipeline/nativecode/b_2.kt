// Stand-in for an obfuscated class of the app's libraries (R8 name of Room's pooled query, not
// served): a query with its bound arguments (U binds null, m a string; g releases it), as
// app/util2/TaskHolder kind 0 queries the work tags.
package com.facebook.imagepipeline.nativecode

class b_2 private constructor(@JvmField val sql: String, count: Int) {
    @JvmField
    val args = arrayOfNulls<String>(count)

    fun U(index: Int) {
        args[index - 1] = null
    }

    fun m(index: Int, value: String) {
        args[index - 1] = value
    }

    fun g() {}

    companion object {
        @JvmStatic
        fun g(count: Int, sql: String): b_2 = b_2(sql, count)
    }
}
