package com.belrorix.camerakit

import android.content.Context

import androidx.lifecycle.LifecycleOwner

import com.belrorix.camerakit.common.Consumers
import com.belrorix.camerakit.extension.Extension
import com.belrorix.camerakit.internal.ApplicationInfoHolder
import com.belrorix.camerakit.internal.FeatureFlags
import com.belrorix.camerakit.internal.GlesContext
import com.belrorix.camerakit.internal.GlesException
import com.belrorix.camerakit.internal.GlesVersion
import com.belrorix.camerakit.internal.Logger
import com.belrorix.camerakit.internal.SessionBuilderImpl
import com.belrorix.camerakit.internal.SessionDefaults
import com.belrorix.camerakit.internal.SessionDependencies
import com.belrorix.camerakit.internal.SurfaceStub

import java.io.IOException

/**
 * Entry point to the `Camera Kit for Android` SDK.
 */
object Sessions {

    /**
     * Tests GL context creation as a proxy for checking whether
     * device GPU driver supports OpenGL ES 3.0.
     *
     * @return true when device is supported, otherwise false.
     */
    @JvmStatic
    fun supported(context: Context): Boolean {
        SessionDefaults.initialized
        val version = GlesVersion.GLES30
        FeatureFlags.enabled
        return try {
            GlesContext(version, SurfaceStub()).close()
            true
        } catch (e: GlesException) {
            false
        }
    }

    /**
     * @param context whose application context is used by the produced [Session].
     * @param lifecycleOwner defaults to [context] when it is a [LifecycleOwner].
     *
     * @return [Session.Builder] for configuring SDK dependencies
     */
    @JvmStatic
    @JvmOverloads
    @Throws(IOException::class)
    fun newBuilder(
        context: Context,
        lifecycleOwner: LifecycleOwner? = context as? LifecycleOwner
    ): Session.Builder {
        SessionDefaults.initialized
        val sessionBuilder = SessionBuilderImpl().apply {
            applicationInfo = ApplicationInfoHolder.applicationInfo
            packageInfo = applicationInfo

            dependencies = SessionDependencies()

            // Default to an empty error handler.
            errorConfig.errorHandler = Consumers.empty()

            listeners = SessionDefaults.listeners

            applicationContext = context.applicationContext
            lensContext = applicationContext

            errorConfig.lifecycleOwner = lifecycleOwner
        }
        var builder: Session.Builder = sessionBuilder

        // Extend builder with possible wrappers or additions.
        val registry = Extension.Registry.getOrNull()
        sessionBuilder.extensionRegistry = registry
        if (registry != null) {
            Logger.info("DefaultSession", "Applying extensions with $registry")
            val point = registry.extend<Session.Builder>(
                builder,
                Session.Builder::class.toString()
                    .replace(" (Kotlin reflection is not available)", "")
                    .replace("$", "."),
                null
            )
            point.close()
            builder = point.value
        }

        return builder
    }
}
