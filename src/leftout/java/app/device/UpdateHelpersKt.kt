/*
 * Wraps names in cache keys, maps a store type to its configuration, checks the default display
 * for Dolby Vision HDR and loads the bundled manifest. loadEmbeddedManifest keeps its first
 * successful result in cachedManifest and returns it on every later call, and
 * loadManifestIfEnabled reaches it only when the configuration is enabled.
 */
@file:JvmName("UpdateHelpersKt")

package app.device

import android.content.Context
import android.hardware.display.DisplayManager
import android.util.Log
import android.view.Display
import app.billing.StoreType
import app.logging.LogHolder
import app.preferences.CacheKey
import app.store.Measurement
import app.updates.ManifestConfig
import com.google.android.gms.internal.measurement.uf_2
import org.json.JSONObject

@JvmField
var cachedManifest: uf_2? = null

fun createNameKey(name: String): CacheKey {
    return CacheKey(name)
}

fun createStringKey(name: String): CacheKey {
    return CacheKey(name)
}

fun createLabelKey(name: String): CacheKey {
    return CacheKey(name)
}

fun createTextKey(name: String): CacheKey {
    return CacheKey(name)
}

fun createValueKey(name: String): CacheKey {
    return CacheKey(name)
}

/**
 * Each supported store maps to a fixed Measurement, and any other value is logged and then
 * rejected with IllegalArgumentException.
 */
fun createStoreConfig(store: StoreType): LogHolder {
    return when (store) {
        StoreType.TEST_STORE -> Measurement(3)
        StoreType.PLAY_STORE -> Measurement(2)
        StoreType.AMAZON -> Measurement(0)
        StoreType.GALAXY -> Measurement(1)
        else -> {
            LogHolder.Logger.logError("Incompatible store ($store) used", null)
            throw IllegalArgumentException("Couldn't configure SDK. Incompatible store ($store) used")
        }
    }
}

fun Context.supportsHdr(): Boolean {
    // Display 0 is the default display; the result is true only when it reports HDR and lists the
    // Dolby Vision type.
    val displayManager = getSystemService("display") as DisplayManager?
    val display = displayManager?.getDisplay(0)
    if (display != null && display.isHdr) {
        val hdrCapabilities = display.hdrCapabilities ?: return false
        for (type in hdrCapabilities.supportedHdrTypes) {
            if (type == Display.HdrCapabilities.HDR_TYPE_DOLBY_VISION) {
                return true
            }
        }
    }
    return false
}

fun loadEmbeddedManifest(context: Context, configuration: ManifestConfig): uf_2 {
    // The cached manifest is returned even when a different configuration is passed.
    cachedManifest?.let { return it }
    try {
        val manifest = context.assets.open("app.manifest").use { stream ->
            val jsonString = stream.bufferedReader(Charsets.UTF_8).use { it.readText() }
            val json = JSONObject(jsonString)
            // isVerified is set to true on the JSON before it is parsed.
            json.put("isVerified", true)
            ArticleViewModel.parse(json, configuration)
        }
        cachedManifest = manifest
        return manifest
    } catch (e: Exception) {
        Log.e("a", "Could not read embedded manifest", e)
        throw AssertionError(
            "The embedded manifest is invalid or could not be read. Make sure you have configured expo-updates correctly in android/app/build.gradle.",
            e
        )
    }
}

fun loadManifestIfEnabled(context: Context, configuration: ManifestConfig): uf_2? {
    if (!configuration.enabled) {
        return null
    }
    return loadEmbeddedManifest(context, configuration)
}
