// Stand-in for an obfuscated class of the app's libraries (R8 name of OkHttp's Response, whose
// member names differ from the served class): the status, whether it succeeded (g) and the body (y,
// read whole by n), as app/util2/TaskHolder kind 24 reads a response.
package app.bridge3

import java.io.Closeable

class p0_2(@JvmField val code: Int, @JvmField val y: Body?) {
    class Body(private val text: String) : Closeable {
        fun n(): String = text

        override fun close() {}
    }

    fun g(): Boolean = code in 200..299
}
