// Stand-in for an obfuscated class of the app's libraries (R8 name, not served under it): the
// values of a small enum of zip4j by its number, as app/util2/TaskHolder kind 7 walks them: 2 is
// the AES versions (1, 2), 3 the AES key strengths (1 to 3).
package l4

object d_2 {
    @JvmStatic
    fun d(kind: Int): IntArray = IntArray(kind) { it + 1 }
}
