/*
 * The SDK's logger: messages at four levels go to the Android log under a tag, those below the
 * logger's level are dropped. The default logger writes under "Helium" from INFO up.
 */
package logging

import android.util.Log

enum class LogLevel { DEBUG, INFO, WARN, ERROR }

interface Logger {
    fun debug(message: String)

    fun info(message: String)

    fun warn(message: String)

    fun error(message: String)

    fun log(message: String) = info(message)

    fun setLevel(level: LogLevel) {}

    fun enableDebug() = setLevel(LogLevel.DEBUG)

    companion object {
        private val default: Logger = AndroidLogger("Helium")

        fun default(): Logger = default

        fun defaultLogger(): Logger = default

        /** A logger of its own, so its level can be set apart from the default one. */
        fun create(): Logger = AndroidLogger("Helium")
    }
}

class AndroidLogger(private val tag: String) : Logger {
    @Volatile private var level: LogLevel = LogLevel.INFO

    override fun debug(message: String) = write(LogLevel.DEBUG, message)

    override fun info(message: String) = write(LogLevel.INFO, message)

    override fun warn(message: String) = write(LogLevel.WARN, message)

    override fun error(message: String) = write(LogLevel.ERROR, message)

    override fun setLevel(level: LogLevel) {
        this.level = level
    }

    private fun write(at: LogLevel, message: String) {
        if (at < level) return
        when (at) {
            LogLevel.DEBUG -> Log.d(tag, message)
            LogLevel.INFO -> Log.i(tag, message)
            LogLevel.WARN -> Log.w(tag, message)
            LogLevel.ERROR -> Log.e(tag, message)
        }
    }
}
