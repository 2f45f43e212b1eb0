/*
 * Supplies one system value per kind when invoked: a fixed broadcast-error text, the os.arch
 * property, the processor count, or the default time zone id.
 */
package app.deviceinfo

import java.util.TimeZone

class SystemInfoSupplier(val kind : Int) : (() -> Any) {
    override fun invoke() : Any {
        when (kind) {
            0 -> {
                return "Error handling system info broadcast intent."
            }

            1 -> {
                // Falls back to "unknown" when the property is not set.
                return java.lang.System.getProperty("os.arch") ?: "unknown"
            }

            2 -> {
                return java.lang.Runtime.getRuntime().availableProcessors()
            }

            else -> {
                // Every kind other than 0, 1 and 2 returns the time zone id.
                return TimeZone.getDefault().id
            }
        }
    }

    companion object {
        /**
         * Shared instances, one for each kind.
         */
        val BROADCAST_ERROR = SystemInfoSupplier(0)
        val OS_ARCH = SystemInfoSupplier(1)
        val PROCESSOR_COUNT = SystemInfoSupplier(2)
        val TIME_ZONE_ID = SystemInfoSupplier(3)
    }
}
