/*
 * Routes three-argument callbacks by tag. Tag 0 turns the network reply to a subscriber attribute
 * upload into a call to either the success or the error handler. Any other tag measures a child
 * node and lays it out at its own size or at zero size.
 */
package app.handlers

import app.callback.TriFunction
import app.function.AnyFunction
import app.layout.LayoutScope
import app.layout.MeasurableNode
import app.layout.PlaceNode
import app.purchases.model.ApiError
import app.purchases.model.ApiErrorCode
import app.state.StateHolder
import app.units.SizeLimits
import com.facebook.imagepipeline.nativecode.c_2
import kotlin.jvm.internal.Lambda
import org.json.JSONObject

class ErrorCallbackHandler(
    @JvmField val handler: AnyFunction,
    @JvmField val payload: Any?,
    @JvmField val tag: Int
) : Lambda<Any?>(3), TriFunction {

    override fun invoke(first: Any?, second: Any?, third: Any?): Any? {
        when (tag) {
            0 -> {
                val error = first as ApiError?
                val statusCode = (second as Number).toInt()
                val body = third as JSONObject
                // Stays null only when no error came back, which is the sole path to the success
                // handler.
                val result: Unit?
                if (error != null) {
                    val onError = payload as AttributesSyncError
                    // Any 2xx/3xx, or a 4xx other than 404, means the attributes reached the server
                    val attributesReceived = 200 <= statusCode && statusCode < 400 ||
                        statusCode >= 200 && statusCode < 500 && statusCode != 404
                    // Per-attribute errors are read from the body only for
                    // InvalidSubscriberAttributesError; any other error code passes an empty list.
                    val attributeErrors = if (error.code == ApiErrorCode.InvalidSubscriberAttributesError)
                        c_2.A(body) else emptyList()
                    // For example, a 404 or 500 reply passes false as the received flag, while a
                    // 422 reply passes true.
                    onError.invoke(error, attributesReceived, attributeErrors)
                    result = Unit
                } else {
                    result = null
                }
                if (result == null) {
                    (handler as AttributesSyncSuccess).invoke()
                }
                return Unit
            }
            else -> {
                val scope = first as LayoutScope
                val placeable = (second as MeasurableNode).measure((third as SizeLimits).packed)
                // Width in the high 32 bits, height in the low 32 bits
                val size: Long
                // During lookahead, a false answer from the predicate on the held state gives a
                // zero size, so the node reserves no space.
                if (scope.isLookahead() && !(handler as Function1<Any?, Boolean>).invoke((payload as StateHolder).state.value)) {
                    size = 0L
                } else {
                    // For a 120 by 40 placeable this packs to (120 shl 32) or 40, and the layout
                    // call below unpacks it back to 120 and 40.
                    size = (placeable.width.toLong() shl 32) or (placeable.height.toLong() and 0xffffffffL)
                }
                return LayoutScope.layout(scope, (size shr 32).toInt(), (0xffffffffL and size).toInt(), PlaceNode(placeable, 4))
            }
        }
    }
}
