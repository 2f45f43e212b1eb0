package com.belrorix.camerakit.internal

import android.content.Context
import android.content.pm.PackageInfo
import com.belrorix.camerakit.Version
import com.belrorix.camerakit.extension.Extension

/**
 * Reads a version name such as "1.2.3" or "1.2.3-rc1" as a [Version]; missing parts are 0 and what
 * follows the numbers is the qualifier.
 */
class yj3 {
    fun parse(name: String?): Version {
        if (name.isNullOrEmpty()) return Version(0, 0, 0)
        val match = Regex("""^(\d+)(?:\.(\d+))?(?:\.(\d+))?(.*)$""").find(name)
            ?: throw IllegalArgumentException("Not a version name: $name")
        val (major, minor, patch, qualifier) = match.destructured
        return Version(major.toInt(), minor.toIntOrNull() ?: 0, patch.toIntOrNull() ?: 0, qualifier.ifEmpty { null })
    }
}

/**
 * Package-manager flags for [h5.a].
 */
class y22(val flags: Int) {
    companion object {
        val a = y22(0)
    }
}

/**
 * The [PackageInfo] of [packageName], or of the context's own package when it is null.
 */
object h5 {
    fun a(context: Context, packageName: String?, flags: y22): PackageInfo =
        context.packageManager.getPackageInfo(packageName ?: context.packageName, flags.flags)
}

/**
 * The identifier extensions of [Version] register under, formed as Sessions forms the one of
 * Session.Builder.
 */
object f53 {
    fun a(): String = Version::class.toString()
        .replace(" (Kotlin reflection is not available)", "")
        .replace("$", ".")
}

/**
 * The application's [Version], passed through the extensions registered for it, if any.
 */
object bz5 {
    fun a(parser: yj3, packageInfo: PackageInfo, identifier: String, registry: Extension.Registry?): Version {
        val version = parser.parse(packageInfo.versionName)
        return registry?.extend(version, identifier)?.use { it.value } ?: version
    }
}
