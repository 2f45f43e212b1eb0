/*
 * Opens legacy preference files for migration, logging and returning null when access fails.
 */
package app.bridge

import android.content.Context
import android.content.SharedPreferences
import diagnostics.LoggerProvider
import logging.ErrorLogger

internal object PrefsMigrationUtils {

    private val LOG: ErrorLogger = LoggerProvider.logger

    /**
     * A null result tells the caller to skip migrating this file.
     */
    fun Context.getLegacyPrefs(name: String): SharedPreferences? = try {
        getSharedPreferences(name, Context.MODE_PRIVATE)
    } catch (e: Exception) {
        LOG.e("Failed to access legacy SharedPreferences '$name', skipping migration: ${e.message}")
        null
    }
}
