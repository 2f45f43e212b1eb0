// Stand-in for an obfuscated class of the app's libraries (R8 name of zip4j's enum codes, not
// served): the code of an AES version (i) or key strength (g), and the compression method of a
// stored code (a), as app/util2/TaskHolder kind 7 decodes them.
package http.exchange

object y_2 {
    @JvmStatic
    fun i(version: Int): Int = version

    @JvmStatic
    fun g(strength: Int): Int = strength

    @JvmStatic
    fun a(code: Int): Int = code
}
