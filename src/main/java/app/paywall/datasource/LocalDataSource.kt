/*
 * The fallback configuration kept on the device, used when the backend cannot be reached.
 */
package app.paywall.datasource

import com.velnelia.paywall.core.service.dto.InitializeSDKApiResponse

interface LocalDataSource {
    /** The fallback response, or null when none is provided. */
    fun loadFallback(): InitializeSDKApiResponse?
}
