/*
 * Sets up the process-wide pieces the React Native app needs before any activity runs: Intercom
 * when keys are present, cached fonts, RTL disabled, the release level, the native library loader
 * and the new-architecture entry point. Application lifecycle listeners from every module package
 * are built once into a shared cache and notified of create and configuration-change events. The
 * ReactHost is built lazily from the autolinked package list on first access.
 */
package com.lorreria.lorreria

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import com.facebook.react.PackageList
import com.facebook.react.ReactApplication
import com.facebook.react.ReactHost
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import com.facebook.react.defaults.DefaultReactHost.getDefaultReactHost
import com.facebook.react.soloader.OpenSourceMergedSoMapping
import com.facebook.react.views.view.setEdgeToEdgeFeatureFlagOn
import com.facebook.soloader.SoLoader
import com.intercom.reactnative.IntercomModule
import fonts.FontCache
import java.io.IOException
import java.util.ArrayList
import lifecycle.ApplicationLifecycleFactory
import lifecycle.LifecycleListener
import modules.ModulePackages
import release.ReleaseLevel
import sheets.ArticleSheet

class MainApplication : Application(), ReactApplication {

  override val reactHost: ReactHost by lazy {
    getDefaultReactHost(
      context = applicationContext,
      packageList = PackageList(this).packages,
    )
  }

  override fun attachBaseContext(base: Context) {
    super.attachBaseContext(base)
  }

  override fun onCreate() {
    super.onCreate()

    val intercomApiKey = "<INTERCOM_API_KEY>"
    val intercomAppId = "<INTERCOM_APP_ID>"

    // Initialization is skipped entirely when either key is blank.
    if (intercomApiKey.isNotBlank() && intercomAppId.isNotBlank()) {
      IntercomModule.initialize(this, intercomApiKey, intercomAppId)
    }

    FontCache.instance.addFont(this, "Mulish", R.font.mulish)
    FontCache.instance.addFont(this, "Platform", R.font.platform)
    FontCache.instance.addFont(this, "Plus Jakarta Sans", R.font.xml_plus_jakarta_sans)

    /* Disable RTL if not required */
    getSharedPreferences("com.facebook.react.modules.i18nmanager.I18nUtil", MODE_PRIVATE)
        .edit()
        .putBoolean("RCTI18nUtil_forceRTL", false)
        .apply()

    // This is a separate edit on the same file. Both flags end up false, so RTL is neither forced
    // nor allowed.
    getSharedPreferences("com.facebook.react.modules.i18nmanager.I18nUtil", MODE_PRIVATE)
        .edit()
        .putBoolean("RCTI18nUtil_allowRTL", false)
        .apply()

    val releaseLevel =
      try {
        // "stable" uppercases to STABLE. If no constant by that name exists, the catch falls back
        // to STABLE as well, so the result is STABLE either way.
        ReleaseLevel.valueOf("stable".uppercase())
      } catch (e: IllegalArgumentException) {
        ReleaseLevel.STABLE
      }
    DefaultNewArchitectureEntryPoint.releaseLevel = releaseLevel
    try {
      // The mapping is assigned under the SoLoader class lock, before init runs.
      synchronized(SoLoader::class.java) {
        SoLoader.init(this, OpenSourceMergedSoMapping)
      }
      SoLoader.init(this, 0)
    } catch (e: IOException) {
      // A failed loader init is rethrown unchecked, which stops application start.
      throw RuntimeException(e)
    }
    // Loads only after the release level is set and SoLoader is initialised.
    DefaultNewArchitectureEntryPoint.load()
    setEdgeToEdgeFeatureFlagOn()

    // Lifecycle listeners are created once and cached for later callbacks
    var applicationLifecycleListeners: List<LifecycleListener>? = ArticleSheet.lifecycleListeners
    // Whichever of onCreate or onConfigurationChanged runs first builds the list. The factories
    // are consulted only while the cache is null, and later calls reuse the cached list.
    if (applicationLifecycleListeners == null) {
      val list = ArrayList<LifecycleListener>()
      for (factory: ApplicationLifecycleFactory in ModulePackages.packageList()) {
        list.addAll(factory.createApplicationLifecycleListeners(this))
      }
      ArticleSheet.lifecycleListeners = list
      applicationLifecycleListeners = list
    }

    for (listener in applicationLifecycleListeners) {
      listener.onCreate(this)
    }
  }

  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)

    var applicationLifecycleListeners: List<LifecycleListener>? = ArticleSheet.lifecycleListeners
    // Same lazy build as in onCreate, for the case where a configuration change arrives while the
    // cache is still null.
    if (applicationLifecycleListeners == null) {
      val list = ArrayList<LifecycleListener>()
      for (factory: ApplicationLifecycleFactory in ModulePackages.packageList()) {
        list.addAll(factory.createApplicationLifecycleListeners(this))
      }
      ArticleSheet.lifecycleListeners = list
      applicationLifecycleListeners = list
    }

    for (listener in applicationLifecycleListeners) {
      listener.onConfigurationChanged()
    }
  }
}
