/*
 * Looks up the telemetry registered for an SDK host in a shared map, locking on the map for every
 * read. A miss logs a warning through the host's config logger, when there is one, and yields a
 * no-op telemetry.
 */
package app.feature.task

import java.util.LinkedHashMap
import logext.HeaderImage
import logger.LogLevelEnum
import logger.LogSource
import monitor.NoOpTelemetry
import host.SdkHost

object RumMonitorProvider {

    @JvmField
    val instances: LinkedHashMap<SdkHost, Telemetry> = LinkedHashMap()

    // Falls back to a fresh no-op monitor, which is not stored in the map.
    @JvmStatic
    fun getRumMonitor(sdkCore: SdkHost): Telemetry = synchronized(instances) {
        val monitor = instances[sdkCore]
        if (monitor == null) {
            val logger = sdkCore.getConfig()
            if (logger != null) {
                HeaderImage.log(
                    logger, LogLevelEnum.WARN, LogSource.USER,
                    RumCoreSupplier(sdkCore, 0), null, false, null, 56
                )
            }
            NoOpTelemetry()
        } else {
            monitor
        }
    }
}
