/*
 * Wraps another promise and rewrites permission result bundles before passing them on; any value
 * that is not a Bundle, and every rejection, goes through untouched. resolve reads the "granted"
 * flag and writes "accessPrivileges" based on the platform level. Below API 34 the flag maps
 * straight to all or none. From API 34 a denial is rechecked against the partial media permissions
 * and may become a limited grant. The bundle is changed in place, and the inner promise receives
 * that same object.
 */
package media.permissions

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import expo.modules.medialibrary.next.permissions.enums.GranularPermission
import i70.l_2
import java.lang.ref.WeakReference
import media.legacy.LegacyPhotoAccessPrivilege
import media.next.PhotoAccessPrivilege

/**
 * Promise wrapper that adds "accessPrivileges" to permission result bundles before passing them on.
 * A [variant] of 0 serves the next media library permissions, any other value the legacy ones.
 */
class GranularPermissionPromise(
    private val granularPermissions: List<Any>,
    private val promise: l_2,
    private val contextHolder: WeakReference<Context>,
    private val variant: Int
) : l_2 {
    override fun resolve(value: Any?) {
        if (value !is Bundle) {
            promise.resolve(value)
            return
        }

        // The context is held weakly; if it has been collected, the bundle is passed on without
        // accessPrivileges.
        val context = contextHolder.get()
        if (context != null) {
            // A missing "granted" key reads as false.
            val wasGranted = value.getBoolean("granted")
            // Below API 34 the privilege depends only on the grant flag, and variant picks which
            // enum supplies the value string.
            if (Build.VERSION.SDK_INT < 34) {
                val accessPrivileges = if (variant == 0) {
                    if (wasGranted) {
                        PhotoAccessPrivilege.ALL.value
                    } else {
                        PhotoAccessPrivilege.NONE.value
                    }
                } else {
                    if (wasGranted) {
                        LegacyPhotoAccessPrivilege.ALL.value
                    } else {
                        LegacyPhotoAccessPrivilege.NONE.value
                    }
                }
                value.putString("accessPrivileges", accessPrivileges)
            } else {
                // A full grant needs no further checks and is always reported as "all".
                if (wasGranted) {
                    value.putString("accessPrivileges", "all")
                } else {
                    // variant picks which library's AUDIO constant to look for among the requested
                    // permissions.
                    val containsAudioGranularPermission = if (variant == 0) {
                        granularPermissions.contains(GranularPermission.AUDIO)
                    } else {
                        granularPermissions.contains(expo.modules.medialibrary.GranularPermission.AUDIO)
                    }
                    val readingAudioFilesIsAllowed = u4.e_2.a(
                        context,
                        "android.permission.READ_MEDIA_AUDIO"
                    ) == PackageManager.PERMISSION_GRANTED
                    val readingImagesAndVideosIsAllowed = u4.e_2.a(
                        context,
                        "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"
                    ) == PackageManager.PERMISSION_GRANTED
                    // Reading counts as allowed when the user-selected visual permission is
                    // granted, plus audio reading if AUDIO was requested. For example, a request
                    // that includes AUDIO with only visual access granted gives false.
                    val readingAllowed =
                        (!containsAudioGranularPermission || readingAudioFilesIsAllowed) && readingImagesAndVideosIsAllowed
                    // A partial grant is rewritten as a success: granted true, canAskAgain true,
                    // status "granted", with limited privileges.
                    if (readingAllowed) {
                        value.putBoolean("granted", true)
                        value.putBoolean("canAskAgain", true)
                        value.putString("status", "granted")
                        value.putString("accessPrivileges", "limited")
                    } else {
                        value.putString("accessPrivileges", "none")
                    }
                }
            }
        }
        // Reached whether or not the context was still available.
        promise.resolve(value)
    }

    override fun reject(code: String?, message: String?, cause: Throwable?) {
        promise.reject(code, message, cause)
    }
}
