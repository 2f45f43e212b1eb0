package app.drm

import android.content.Context
import android.content.pm.PackageManager
import android.media.MediaDrm
import android.os.Build
import java.security.MessageDigest
import java.util.UUID

// Returns the SHA-256 hex digest of the Widevine device unique id, or null if it cannot be read.
fun getDrmDeviceId(): String? {
    // Widevine DRM scheme UUID
    val uuid = UUID(-1301668207276963122L, -6645017420763422227L)
    // Declared outside the try so the finally block can release a session opened before a later
    // step throws.
    var drm: MediaDrm? = null
    return try {
        drm = MediaDrm(uuid)
        val bytes = drm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID)
        val digest = MessageDigest.getInstance("SHA-256")
        digest.update(bytes)
        val hash = digest.digest()
        hash.toHexString()
    } catch (err: Exception) {
        // Any failure, including an unsupported scheme or an unreadable property, yields null.
        null
    } finally {
        if (Build.VERSION.SDK_INT >= 28) {
            drm?.release()
        } else {
            drm?.release()
        }
    }
}

fun hasPermission(context: Context, permission: String): Boolean =
    context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED

/**
 * Each byte becomes two lowercase hex digits, so a 32-byte SHA-256 digest gives 64 characters.
 */
fun ByteArray.toHexString(): String =
    joinToString("") { "%02x".format(it) }
