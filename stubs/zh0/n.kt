// Stand-in for obfuscated classes of the app's libraries (R8 names, not served under them): a Java class seen by the reflection of Kotlin: its class, name and package name.
package zh0

class n(@JvmField val a: Class<*>) {
    /** The package-qualified name, or null for a nested class. */
    fun c(): FqName? = if (a.declaringClass == null) FqName(a.`package`?.name ?: "") else null

    fun e(): String = a.simpleName

    class FqName(private val name: String) {
        fun b(): String = name
    }
}
