/*
 * Gathers small, unrelated one-argument mappers under one class, with `kind` choosing the branch.
 * Some configure builders, either setting ignoreUnknownKeys or adding a metadata object. Some read
 * one property (an id, a file's size or type, a session's name or identifier), some test a
 * reference or a view, and kinds 19 and 20 convert between Offset and Vector2. Several kinds only
 * check the argument's type and return Unit or null. A kind outside 0 to 28 only fails on invoke,
 * when it throws the error from FormatHelpers.invalidCase.
 */
package app.flow

import app.animation.Vector2
import app.content.ContentItem
import app.core.JsonBuilder
import app.core.JsonObjectBuilder
import app.core.FormatHelpers
import app.events.Event
import app.files.FileEntry
import app.lambdas.BuilderLambda
import app.nodes.NodeScope
import app.paywall.PaywallDownloadQueue
import app.provider.ContextProvider
import app.sdk.SdkContext
import app.selection.VectorDefaults
import app.semantics.SemanticsReceiver
import app.session.SessionEvent
import app.session.SessionManager
import app.session.SessionRequest
import app.views.ViewUtils
import com.velnelia.paywall.ui.PaywallActivityConfig
import expo.modules.kotlin.views.ExpoComposeView
import java.lang.ref.WeakReference
import kotlin.Unit
import state.Offset
import state.SizedBase
import garridor.TypeReference

class MappingFunction(val kind: Int) : Function1<Any?, Any?> {

    /**
     * The second argument is dropped, so this builds the same mapper as the one-argument
     * constructor.
     */
    constructor(kind: Int, ignored: Any?) : this(kind)

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // Returns true only for null; a non-null value of another type throws a
                // ClassCastException at the cast.
                return (p1 as SizedBase?) == null
            }
            1 -> {
                p1 as JsonObjectBuilder
                return Unit
            }
            2 -> {
                val builder = p1 as JsonBuilder
                builder.ignoreUnknownKeys = true
                return Unit
            }
            3 -> {
                val builder = p1 as JsonBuilder
                builder.ignoreUnknownKeys = true
                return Unit
            }
            4 -> {
                val builder = p1 as JsonObjectBuilder
                SdkContext.label
                val context = ContextProvider.context()
                val metadataAction = BuilderLambda(24, context)
                val metadata = JsonObjectBuilder()
                // BuilderLambda fills a fresh object using the current context, and the built
                // result is stored under the "metadata" key.
                metadataAction.invoke(metadata)
                builder.put("metadata", metadata.build())
                return Unit
            }
            5 -> {
                val builder = p1 as JsonBuilder
                builder.ignoreUnknownKeys = true
                return Unit
            }
            6 -> {
                val it = p1 as PaywallDownloadQueue
                return it.id.toString()
            }
            7 -> {
                val it = p1 as TypeReference
                return it.toString()
            }
            8 -> {
                p1 as SessionRequest
                return null
            }
            9 -> {
                p1 as SessionRequest
                // Returns null whenever no session is active; otherwise it asks the singleton
                // again for the name, and kind 10 does the same for the identifier.
                return if (SessionManager.getInstance().isActive()) SessionManager.getInstance().displayName() else null
            }
            10 -> {
                p1 as SessionRequest
                return if (SessionManager.getInstance().isActive()) SessionManager.getInstance().identifier() else null
            }
            11 -> {
                p1 as SessionEvent
                return null
            }
            12 -> {
                p1 as SessionEvent
                return null
            }
            13 -> {
                val it = p1 as FileEntry
                return it.isFile()
            }
            14 -> {
                val it = p1 as FileEntry
                return it.length()
            }
            15 -> {
                return p1 as String
            }
            16 -> {
                p1 as ContentItem
                return Unit
            }
            17 -> {
                p1 as String
                return Unit
            }
            18 -> {
                p1 as Event
                return Unit
            }
            19 -> {
                val offset = p1 as Offset
                val packed = offset.packedValue
                // 9205357640488583168 is the packed (NaN, NaN) value of an unspecified offset
                return if ((0x7fffffff7fffffffL and packed) != 9205357640488583168L)
                    // x is rebuilt from the high 32 bits and y from the low 32 bits, the inverse
                    // of kind 20.
                    Vector2(Float.fromBits((packed shr 32).toInt()), Float.fromBits((offset.packedValue and 0xffffffffL).toInt()))
                else VectorDefaults.UNSPECIFIED
            }
            20 -> {
                val vector = p1 as Vector2
                val x = vector.x
                val y = vector.y
                // x in the high 32 bits, y in the low 32 bits
                val packedValue = (x.toRawBits().toLong() shl 32) or (0xffffffffL and y.toRawBits().toLong())
                return Offset(packedValue)
            }
            21 -> {
                p1 as SemanticsReceiver?
                return Unit
            }
            22 -> {
                return PaywallActivityConfig.a(p1 as JsonBuilder)
            }
            23 -> {
                val it = p1 as WeakReference<*>
                // True once the referent has been cleared, or if the reference never held one.
                return it.get() == null
            }
            24 -> {
                val view = p1 as ExpoComposeView
                // True while the view is still attached to a window.
                return !ViewUtils.isDetachedFromWindow(view)
            }
            25 -> {
                p1 as NodeScope?
                return Unit
            }
            26 -> {
                p1 as NodeScope?
                return Unit
            }
            27 -> {
                p1 as NodeScope?
                return Unit
            }
            28 -> {
                p1 as NodeScope?
                return Unit
            }
            else -> {
                throw FormatHelpers.invalidCase(p1)
            }
        }
    }
}
