// Stand-in for Expo modules core's coded exception (not served): an error with a code for JS.
package expo.modules.kotlin.exception

open class CodedException(message: String?, cause: Throwable? = null) : Exception(message, cause) {
    open val code: String get() = "ERR_UNEXPECTED"
}
