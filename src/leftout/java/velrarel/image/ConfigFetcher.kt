/*
 * Turns a primary and a fallback config ID into a ConfigResult, remembering the last pair. A
 * repeated pair reports LoadingResult without loading. A primary ID loads synchronously, a
 * fallback ID is fetched asynchronously through ConfigLoadCallback with this fetcher, and no IDs
 * yields a success with null.
 */
package velrarel.image

import android.content.Context
import app.dispatch2.ConfigLoadCallback
import app.shared.util.GlobalHelpers
import loader.Analytics

class ConfigFetcher {
  private var lastConfigId: String? = null
  private var lastFallbackConfigId: String? = null

  var configId: String? = null
  var fallbackConfigId: String? = null

  fun loadConfig(
    context: Context,
    configId: String?,
    fallbackConfigId: String?,
    onResult: (ConfigResult) -> Unit
  ) {
    // The public IDs are updated before the skip check, so they hold the latest requested pair
    // even when loading is skipped.
    this.configId = configId
    this.fallbackConfigId = fallbackConfigId

    // We shouldn't reload the config if the IDs haven't changed
    if (configId == lastConfigId && fallbackConfigId == lastFallbackConfigId) {
      onResult(LoadingResult)
      return
    }
    this.lastConfigId = configId
    this.lastFallbackConfigId = fallbackConfigId

    when {
      configId != null -> {
        val config = Analytics.load(context, configId)
        onResult(ConfigResult.SuccessResult(config))
      }

      fallbackConfigId != null -> {
        GlobalHelpers.fetchDrawableFromUri(
          context = context,
          uri = fallbackConfigId,
          callback = ConfigLoadCallback(fallbackConfigId, this, onResult)
        )
      }

      else -> {
        onResult(ConfigResult.SuccessResult(null))
      }
    }
  }
}
