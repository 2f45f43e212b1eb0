// Stand-in for Expo modules core (not served): the promise an async function settles for JS.
package expo.modules.kotlin

interface Promise {
    fun resolve(value: Any?)

    fun reject(code: String, message: String?, cause: Throwable?)
}
