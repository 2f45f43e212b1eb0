/*
 * Builds a snapshot of the current user's locale, screen, device, app and SDK setup from Android
 * system services, the SDK settings and WrapperRegistry. Every step in create has its own
 * fallback, so one missing value does not stop the snapshot. The companion's two atomic holders
 * are set elsewhere and only read here. A value that is not set yet when create runs is stored as
 * null.
 */
package com.velnelia.paywall.core.identity.model

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import com.lorreria.lorreria.R
import com.velnelia.paywall.core.HeliumUserTraits
import java.util.Locale
import java.util.concurrent.atomic.AtomicReference
import localization.ArticleMetadata
import com.velnelia.paywall.core.HeliumController
import com.velnelia.paywall.core.HeliumConfigurationUserState
import rounding.FloatRounding
import com.velnelia.paywall.core.store.StoreConfigResult
import wrapper.WrapperRegistry

/**
 * create never sets heliumSessionId, heliumPersistentId or organizationID, so they stay null until
 * set on the returned instance.
 */
data class CodableUserContext(
  val locale: CodableLocale,
  val screenInfo: CodableScreenInfo,
  val deviceInfo: CodableDeviceInfo,
  val applicationInfo: CodableApplicationInfo,
  val additionalParams: HeliumUserTraits,
  var heliumSessionId: String? = null,
  var heliumPersistentId: String? = null,
  var organizationID: String? = null,
  val appTransactionId: String? = null,
  val isLowPowerMode: Boolean? = null,
  val isGooglePayAvailable: Boolean? = null,
  val isFirstHeliumSession: Boolean?,
  val heliumFirstSeenDate: Long?,
  val userSeed: Int?,
) {
  companion object {
    /**
     * A null here means no store config result has been recorded yet.
     */
    internal val storeConfigResult = java.util.concurrent.atomic.AtomicReference<StoreConfigResult?>(null)
    internal val prefetchedGooglePayAvailable = AtomicReference<Boolean?>(null)

    /**
     * Only a recorded store country produces text; with none recorded the value is null.
     */
    private fun readStoreConfigValue(): String? =
      when (val result = storeConfigResult.get()) {
        null -> null
        is StoreConfigResult.Success -> result.countryCode
      }

    internal fun create(context: Context, userTraits: HeliumUserTraits?, userState: HeliumConfigurationUserState): CodableUserContext {
      // The lambda reads storeConfigResult each time it is called, not when the resolver is built.
      val localeResolver = ArticleMetadata { readStoreConfigValue() }
      val locale =
        try {
          // Candidate locales are kept in order: system configuration locales first, then the
          // default locale appended at the end.
          val locales = ArrayList<Locale>()

          // Each source has its own try, so a failure in the system configuration lookup still
          // leaves the default locale.
          try {
            val config = Resources.getSystem().configuration
            val configLocales = config.locales
            val numberOfLocales = configLocales.size()
            for (i in 0 until numberOfLocales) {
              configLocales[i]?.let { locales.add(it) }
            }
          } catch (e: Exception) {
            // Ignore - will try alternative method
          }

          try {
            val defaultLocale = Locale.getDefault()
            // The contains check avoids a duplicate when the default locale already came from the
            // system configuration.
            if (defaultLocale != null && !locales.contains(defaultLocale)) {
              locales.add(defaultLocale)
            }
          } catch (e: Exception) {
            // Ignore
          }

          val activeLocale = localeResolver.resolveLocale(locales)
          activeLocale
        } catch (e: Exception) {
          // Fall back to the last resolved locale, or an empty fallback locale
          val cached = ArticleMetadata.cachedLocale
          // With no cached locale, every field is null or empty except the final flag, which is
          // true.
          cached ?: CodableLocale(null, null, null, null, emptyList(), null, null, null, null, true)
        }

      val displayMetrics = context.resources.displayMetrics
      val config = context.resources.configuration
      // Width and height are independent of orientation. For example, landscape 2400x1080 gives
      // width 1080 and height 2400.
      val width = minOf(displayMetrics.widthPixels, displayMetrics.heightPixels)
      val height = maxOf(displayMetrics.widthPixels, displayMetrics.heightPixels)
      // The 0–255 setting is scaled to 0–1, so 128 gives about 0.502. A missing setting uses -1,
      // which gives about -0.0039.
      val brightness = Settings.System.getFloat(context.contentResolver, Settings.System.SCREEN_BRIGHTNESS, -1f) / 255f
      val density = displayMetrics.density
      val baseDpi = FloatRounding.getDpiCategory(density)
      val darkModeEnabled = (config.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

      val screenInfo =
        CodableScreenInfo(
          brightness = brightness,
          nativeBoundsWidth = width,
          nativeBoundsHeight = height,
          nativeScale = density,
          boundsWidth = (width / density).toInt(),
          boundsHeight = (height / density).toInt(),
          scale = baseDpi,
          isDarkModeEnabled = darkModeEnabled,
        )

      // Car, TV and watch modes are checked first. The isTablet resource only chooses between
      // Tablet and Phone.
      val deviceType =
        when (context.resources.configuration.uiMode and Configuration.UI_MODE_TYPE_MASK) {
          Configuration.UI_MODE_TYPE_CAR -> "Car"
          Configuration.UI_MODE_TYPE_TELEVISION -> "TV"
          Configuration.UI_MODE_TYPE_WATCH -> "Watch"
          else -> if (context.resources.getBoolean(R.bool.isTablet)) "Tablet" else "Phone"
        }

      val deviceInfo =
        CodableDeviceInfo(
          currentDeviceIdentifier = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID),
          orientation = context.resources.configuration.orientation,
          systemName = "Android",
          systemVersion = Build.VERSION.RELEASE,
          deviceModel = "${Build.MANUFACTURER} ${Build.MODEL}",
          userInterfaceIdiom = deviceType,
        )

      val packageManager = context.packageManager
      val packageInfo = packageManager.getPackageInfo(context.packageName, 0)
      val appBuild =
        when {
          // longVersionCode requires API 28 (P). Older releases use the deprecated int
          // versionCode.
          Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> packageInfo.longVersionCode.toString()
          else -> @Suppress("DEPRECATION") packageInfo.versionCode.toString()
        }
      // This combines the version name and build number, e.g. "1.2 (45)". It is null whenever
      // versionName is null.
      val appVersion = packageInfo.versionName?.let { "$it ($appBuild)" }
      val appVersionPrecise = packageInfo.versionName
      val appDisplayName = context.applicationInfo.loadLabel(packageManager).toString()

      val config1 = HeliumController.settings
      // The SDK's settings name its platform, version and purchase handle.

      // The arguments are positional, so their order must match the CodableApplicationInfo
      // constructor.
      val applicationInfo =
        CodableApplicationInfo(
          appVersionPrecise,
          appBuild,
          appVersion,
          appDisplayName,
          config1.platform,
          config1.sdk,
          config1.libraryVersion,
          config1.sdkVersion,
          config1.handleName,
          config1.firstInstallTime,
          WrapperRegistry.swiftuiWrapper != null,
          WrapperRegistry.uiKitWrapper != null,
          WrapperRegistry.flutterWrapper != null,
        )

      val additionalParams = userTraits ?: HeliumUserTraits(emptyMap())

      // The result is false if the service is missing, is not a PowerManager, or throws.
      val isLowPowerMode = try {
        val powerManager =
          context.getSystemService(Context.POWER_SERVICE) as? PowerManager
        powerManager?.isPowerSaveMode ?: false
      } catch (e: Exception) {
        false
      }

      // This is a single read. It is null if the Google Pay prefetch has not stored a result yet.
      val isGooglePayAvailable = prefetchedGooglePayAvailable.get()
      val isFirstHeliumSession = userState.isFirstHeliumSession
      val heliumFirstSeenDate = userState.heliumFirstSeenDate
      val userSeed = userState.userSeed

      return CodableUserContext(locale, screenInfo, deviceInfo, applicationInfo, additionalParams, isLowPowerMode = isLowPowerMode, isGooglePayAvailable = isGooglePayAvailable, isFirstHeliumSession = isFirstHeliumSession, heliumFirstSeenDate = heliumFirstSeenDate, userSeed = userSeed)
    }

  }
}
