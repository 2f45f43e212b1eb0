package app.network

import java.util.ArrayList
import java.net.InetAddress

/**
 * Host with resolved ips.
 *
 * @param resolutionTimestamp monotonic time in nanoseconds at the moment the ip is resolved.
 */
internal data class ResolvedHost(
    val hostname: String,
    val addresses: ArrayList<InetAddress>,
    val resolutionTimestamp: Long,
)
