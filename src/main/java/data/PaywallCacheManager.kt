/*
 * The fallback configuration on the device: a file of the initialize response's form, read from
 * the cache directory. With caching off or no file, there is no fallback.
 */
package data

import android.content.Context
import api.ApiClient
import app.paywall.datasource.LocalDataSource
import com.velnelia.paywall.core.service.dto.InitializeSDKApiResponse
import java.io.File
import logging.Logger

class PaywallCacheManager(
    private val context: Context,
    private val cacheDirectory: File?,
    private val cacheOptions: CacheOptions,
    private val logger: Logger,
) : LocalDataSource {
    override fun loadFallback(): InitializeSDKApiResponse? {
        if (!cacheOptions.enabled) return null
        val file = File(cacheDirectory ?: context.filesDir, cacheOptions.fallbackFileName)
        if (!file.exists()) return null
        logger.debug("Loading fallbacks from ${file.path}")
        return ApiClient.json.decodeFromString(InitializeSDKApiResponse.serializer(), file.readText())
    }
}

data class CacheOptions(val enabled: Boolean = true, val fallbackFileName: String = "helium-fallbacks.json")
