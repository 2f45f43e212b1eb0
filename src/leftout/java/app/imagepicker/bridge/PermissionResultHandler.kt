/*
 * Reads the Promise from the first element of an argument array and calls getPermissionsAsync when
 * kind is 0 and askForPermissionsAsync for any other kind, always for the camera permission only.
 */
package app.imagepicker.bridge

import android.Manifest
import callbacks.Promise
import kotlin.jvm.functions.Function1
import permissions.PermissionRequester

class PermissionResultHandler(
    @JvmField val owner: BlockStyleDefault,
    @JvmField val kind: Int,
) : Function1<Any, Unit> {
    override fun invoke(p1: Any) {
        when (kind) {
            0 -> {
                // Destructuring takes element 0; an empty array throws.
                val (promise) = p1 as Array<Any>
                PermissionRequester.getPermissionsAsync(owner.appContext.f(), promise as Promise, Manifest.permission.CAMERA)
            }

            else -> {
                val (promise) = p1 as Array<Any>
                PermissionRequester.askForPermissionsAsync(owner.appContext.f(), promise as Promise, Manifest.permission.CAMERA)
            }
        }
    }
}
