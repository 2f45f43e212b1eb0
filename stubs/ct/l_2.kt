// Stand-in for obfuscated classes of the app's libraries (R8 names, not served under them): a progress listener, and a component holding a tagged logger.
package ct

interface l_2

open class m1_2(@JvmField val x: Logger) {
    /** A logger with its tag. */
    open class Logger(private val tag: String) {
        fun W2(): String = tag
    }

    companion object {
        /** Prepares the logger before use. */
        @JvmStatic
        fun g(logger: Logger) {
            logger.W2()
        }
    }
}
