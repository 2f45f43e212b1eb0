// Stand-in for obfuscated classes of the app's libraries (R8 names, not served under them): Kotlin types made from Java classes.
package ub0

object p_2 {
    /** The type of Int. */
    @JvmField
    val a: Any = Int::class

    @JvmStatic
    fun a(jClass: Class<*>, nullable: Boolean, arguments: List<Any?>?): Any = Triple(jClass, nullable, arguments)

    @JvmStatic
    fun b(jClass: Class<*>, nullable: Boolean, arguments: List<Any?>): Any = Triple(jClass, nullable, arguments)
}
