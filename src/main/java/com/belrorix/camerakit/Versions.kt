@file:JvmName("Versions")

package com.belrorix.camerakit

import android.content.Context
import com.belrorix.camerakit.extension.Extension
import com.belrorix.camerakit.internal.bz5
import com.belrorix.camerakit.internal.f53
import com.belrorix.camerakit.internal.h5
import com.belrorix.camerakit.internal.y22
import com.belrorix.camerakit.internal.yj3
import java.io.IOException

val lensCoreVersion: Int = 274L.toInt() // TODO: Can we move this into component scope?

/**
 * Builds the [Version] from the application context and the registered extensions, if any.
 */
@Throws(IOException::class)
fun versionFrom(context: Context): Version {
    // The application context is passed on rather than the given one.
    val applicationContext = context.applicationContext
    // This is null when no extensions are registered, and it is passed through as is.
    val registry = Extension.Registry.getOrNull()
    return bz5.a(
        yj3(),
        h5.a(applicationContext, null, y22.a),
        f53.a(),
        registry
    )
}
