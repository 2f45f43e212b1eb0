// Stand-in for an obfuscated preconditions class of the app's libraries (not served).
package f3

object Preconditions {
    @JvmStatic
    fun throwIllegalState(message: String): Nothing = throw IllegalStateException(message)
}
