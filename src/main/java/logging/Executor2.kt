/*
 * The internal logger handed to a helper.
 */
package logging

fun interface Executor2 {
    fun log(message: String)
}
