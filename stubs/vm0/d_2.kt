// Stand-in for an obfuscated class of the app's libraries (R8 name, not served under it): Datadog's
// logging helpers with their defaulting masks, as app/util2/TaskHolder logs errors through them.
package vm0

object d_2 {
    @JvmStatic
    fun M(logger: be.d_2, level: be.b_2, targets: List<be.c_2>, message: () -> String, throwable: Throwable?, extra: Any?, mask: Int) {
        logger.log(level, targets, message, throwable)
    }

    @JvmStatic
    fun L(logger: be.d_2, level: be.b_2, target: be.c_2, message: () -> String, throwable: Throwable?, onlyOnce: Boolean, extra: Any?, mask: Int) {
        logger.log(level, listOf(target), message, throwable)
    }
}
