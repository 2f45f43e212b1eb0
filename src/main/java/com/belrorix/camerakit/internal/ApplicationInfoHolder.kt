package com.belrorix.camerakit.internal

import android.content.Context
import android.content.pm.ApplicationInfo

/**
 * The host application's info, kept when the application starts.
 */
object ApplicationInfoHolder {

    @Volatile
    var applicationInfo: ApplicationInfo? = null
        private set

    /**
     * Run by androidx.startup before the extension registry (see [InitializerDependencies]).
     */
    class Initializer : androidx.startup.Initializer<ApplicationInfo> {
        override fun create(context: Context): ApplicationInfo =
            context.applicationInfo.also { applicationInfo = it }

        override fun dependencies(): List<Class<out androidx.startup.Initializer<*>>> = emptyList()
    }
}

/**
 * The initializers that CameraKit's own initializers depend on.
 */
object InitializerDependencies {
    val list: List<Class<out androidx.startup.Initializer<*>>> = listOf(ApplicationInfoHolder.Initializer::class.java)
}
