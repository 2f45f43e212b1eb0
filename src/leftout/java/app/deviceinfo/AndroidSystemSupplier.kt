/*
 * Answers device and storage queries by kind from the given Context. It reports low-RAM status,
 * active display count and total memory, each null when unavailable. It also returns one of three
 * SharedPreferences files.
 */
package app.deviceinfo

import android.app.ActivityManager
import android.content.Context
import android.hardware.display.DisplayManager
import android.preference.PreferenceManager
import app.logging.LogHolder

class AndroidSystemSupplier(val context : Context, val kind : Int) : (() -> Any?) {
    override fun invoke() : Any? {
        when (kind) {
            0 -> {
                // Any failure while reading the ActivityManager yields null instead of throwing.
                return try {
                val manager = context.getSystemService(ActivityManager::class.java)
                manager.isLowRamDevice
            }
            catch (e : Exception) {
                null
            }
            }

            1 -> {
                val mgr : DisplayManager? = context.getSystemService("display") as? android.hardware.display.DisplayManager
                // Counts displays whose state is neither 0 nor 1; the result is null when the
                // display service is missing.
                return mgr?.getDisplays()?.count({ display -> setOf<Any>(1, 0).contains(display.getState()) == false })
            }

            2 -> {
                return try {
                val manager = context.getSystemService(ActivityManager::class.java)
                // totalMem is in bytes and is divided by 1024 * 1024 to give MiB, so 4294967296
                // bytes gives 4096.
                val memory = ActivityManager.MemoryInfo()
                manager.getMemoryInfo(memory)
                (memory.totalMem / (1024 * 1024)).toInt()
            }
            catch (e : Exception) {
                null
            }
            }

            3 -> {
                return PreferenceManager.getDefaultSharedPreferences(context)
            }

            4 -> {
                return context.getSharedPreferences("com_revenuecat_purchases_" + context.getPackageName() + "_preferences_diagnostics", 0)
            }

            else -> {
                // The older ETag file is deleted first; a failure is only logged, so the v2
                // preferences are still returned.
                try {
                context.deleteSharedPreferences(context.getPackageName() + "_preferences_etags")
            }
            catch (e : Exception) {
                LogHolder.logError("Failed to delete the legacy ETag preferences file.", e)
            }
                return context.getSharedPreferences(context.getPackageName() + "_preferences_etags_v2", 0)
            }
        }
    }
}
