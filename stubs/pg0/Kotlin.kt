// Stand-in for obfuscated classes of the app's libraries (R8 names of Kotlin's runtime pieces, not
// served under them): the "no when branch matched" error (o) and lazy (m_2.b), as
// app/util2/TaskHolder uses them.
package pg0

class o(kind: Int) : RuntimeException()

object m_2 {
    @JvmStatic
    fun b(initializer: () -> Any?): Lazy<Any?> = lazy(initializer)
}
