/*
 * Function0 that builds or fetches one of many unrelated values chosen by kind, from a random
 * source and a date formatter to reflected Window setters and SDK accessors. Each invoke re-runs
 * its branch, so constructor branches return a fresh object every time and nothing is cached here.
 * Some branches first touch an object only to force its initialization before returning.
 */
package app.lazy.suppliers

import android.view.Window
import app.background.jobs.JobDefaults
import app.background.jobs.JobLocals
import app.background.jobs.PaddingValues
import app.background.jobs.SurfaceRoleManager
import com.appsflyer.AFLogger
import com.appsflyer.internal.AFc1aSDK
import com.appsflyer.internal.AFc1jSDK
import com.appsflyer.internal.AFg1oSDK
import com.appsflyer.internal.AFj1eSDK
import com.facebook.imageutils.BitmapUtil
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.views.view.a
import com.facebook.react.views.view.b
import com.swmansion.rnscreens.utils.ScreenDummyLayoutHelper
import com.swmansion.worklets.networking.Networking
import defaults.DefaultLocals
import defaults.DefaultValues
import io.intercom.android.sdk.m5.components.IntercomPrimaryButton
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.LinkedHashMap
import java.util.Locale
import java.util.TimeZone
import kotlin.jvm.functions.Function0
import loader.LoaderHolder
import locals.NullableLocals
import pool.BufferPool
import registry.MapRegistry
import registry.RegistryLocals
import state.States

// Shared lazy initializer; kind selects which value is produced.
class LazyInstanceSupplier(val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        when (kind) {
            0 -> return SecureRandom()
            // The GMT zone makes the literal 'Z' accurate, and Locale.US keeps the digits ASCII,
            // so epoch 0 formats as 1970-01-01T00:00:00Z.
            1 -> return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply {
                timeZone = TimeZone.getTimeZone("GMT")
            }

            2 -> {
                // The bare reference forces BitmapUtil to initialize before the pool is created;
                // the same pattern recurs in later branches.
                BitmapUtil
                return BufferPool(12)
            }

            3 -> return a()
            4 -> return b()
            5 -> {
                JobLocals.local
                return JobDefaults.value
            }

            6 -> return PaddingValues()
            7 -> return SurfaceRoleManager(0)
            8 -> {
                ScreenDummyLayoutHelper.U
                return "[VelraRel] ReactContext missing in onHostResume! This should not happen."
            }

            9 -> {
                NullableLocals.local
                return null
            }

            10 -> {
                DefaultLocals.local
                return DefaultValues.value
            }

            // Returns the reflected Method rather than calling it; getMethod throws
            // NoSuchMethodException if Window lacks that signature.
            11 -> return Window::class.java.getMethod("setStatusBarColor", Int::class.javaPrimitiveType)
            12 -> return Window::class.java.getMethod("setNavigationBarColor", Int::class.javaPrimitiveType)
            13 -> return AFLogger.f()
            14 -> return AFLogger.a()
            15 -> return AFc1aSDK.f()
            16 -> return AFc1jSDK.a()
            17 -> return AFg1oSDK.a()
            18 -> return AFj1eSDK.a()
            19 -> return UiThreadUtil.a()
            20 -> return Networking.a()
            // Kinds 21, 22 and 24 yield Unit outright; 23 does so after touching
            // IntercomPrimaryButton.a0.
            21 -> return Unit
            22 -> return Unit
            23 -> {
                IntercomPrimaryButton.a0
                return Unit
            }

            24 -> return Unit
            25 -> return States.stateOf(false)
            26 -> return LoaderHolder()
            27 -> return null
            28 -> return MapRegistry(LinkedHashMap())
            else -> {
                RegistryLocals.local
                return null
            }
        }
    }
}
