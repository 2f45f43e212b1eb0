/*
 * A shared no-argument function that returns System.currentTimeMillis() when invoked.
 */
package app.config

class CurrentTimeMillisFunction : () -> Any? {
    companion object {
        val CURRENT_TIME = CurrentTimeMillisFunction()
    }
    override fun invoke(): Any? {
        return System.currentTimeMillis()
    }
}
