/*
 * Adapts permission calls to a two-argument callback that receives an argument array and a
 * Promise, with kind choosing the branch. Kinds 0 and 2 use the get calls, while kind 1 and every
 * kind above 2 use the ask calls. All branches hand the owning BlockStyleDefault's appContext.f()
 * to the permission layer.
 */
package app.imagepicker.bridge

import android.Manifest
import callbacks.Promise
import exceptions.MissingPermissionsException
import java.lang.ref.WeakReference
import kotlin.jvm.functions.Function2
import permissions.PermissionRequester
import permissions.PromisePermissionListener

// kind 0/1: camera permission, kind 2/other: permissions chosen by the boolean argument.
class PermissionHandler(
    @JvmField val owner: BlockStyleDefault,
    @JvmField val kind: Int,
) : Function2<Any, Any, Unit> {
    /**
     * p1 must be an Array and p2 a Promise in every branch; other types throw ClassCastException
     * before any permission call.
     */
    override fun invoke(p1: Any, p2: Any) {
        when (kind) {
            0 -> {
                val args = p1 as Array<Any>
                val promise = p2 as Promise
                PermissionRequester.getPermissionsAsync(owner.appContext.f(), promise, Manifest.permission.CAMERA)
            }

            1 -> {
                val args = p1 as Array<Any>
                val promise = p2 as Promise
                PermissionRequester.askForPermissionsAsync(owner.appContext.f(), promise, Manifest.permission.CAMERA)
            }

            2 -> {
                val args = p1 as Array<Any>
                val promise = p2 as Promise
                // The first argument must be a Boolean; an empty array throws
                // ArrayIndexOutOfBoundsException.
                val allowsEditing = args[0] as Boolean
                // A null result from appContext.f() throws MissingPermissionsException, so the
                // promise is never handed to a listener.
                val requester = owner.appContext.f() ?: throw MissingPermissionsException()
                val androidPermissions = BlockStyleDefault.permissionsFor(owner, allowsEditing)
                // The spread operator passes the array from permissionsFor as the varargs list.
                requester
                    .getPermissions(
                        PromisePermissionListener(
                            promise,
                            WeakReference(owner.appContext.b.f()),
                            owner,
                        ),
                        *androidPermissions,
                    )
            }

            else -> {
                val args = p1 as Array<Any>
                val promise = p2 as Promise
                val allowsEditing = args[0] as Boolean
                val requester = owner.appContext.f() ?: throw MissingPermissionsException()
                val androidPermissions = BlockStyleDefault.permissionsFor(owner, allowsEditing)
                requester
                    .askForPermissions(
                        PromisePermissionListener(
                            promise,
                            WeakReference(owner.appContext.b.f()),
                            owner,
                        ),
                        *androidPermissions,
                    )
            }
        }
    }
}
