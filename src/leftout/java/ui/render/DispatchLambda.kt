/*
 * Runs one of four unrelated callbacks, chosen by mode, on the argument it is invoked with. It
 * reads its captured values from six untyped slots and casts them differently for each mode, so a
 * caller must fill each slot with the type that mode expects or invoke throws ClassCastException.
 * Mode 0 draws a border path and keeps the built path and its width in Ref holders that persist
 * between calls. Mode 1 reports a paywall JS error, mode 2 places measured children, and any other
 * mode handles a camera permission result.
 */
package ui.render

import android.content.Context
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import app.dispatch8.AlignmentHolder
import app.dispatch8.AnimatedVisibilityHelper
import app.intercom.ui2.ArticleMetadata
import app.paywall.analytics.LoadOutcome
import app.paywall.analytics.ObservabilityAnalytics
import app.paywall.analytics.PaywallJsErrorDetected
import app.paywall.analytics.PaywallObservabilityScope
import app.paywall.webview.PaywallWebView
import app.support3.LayoutTracerHelper
import app.ui.ContentHost
import app.utils.MiscUtils
import com.bumptech.glide.f_2
import drawing.DrawScope
import geometry.RoundedBounds
import graphics.BillingClientManager
import graphics.PaintedNode
import graphics.ReactContextBuilder
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.min
import layer.BorderWidth
import runtime.MutableState2

class DispatchLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val sixth: Any?,
    val mode: Int,
) : Function1<Any?, Unit> {

    /**
     * p0 also depends on mode: a DrawScope for 0, a LoadOutcome for 1, a PlacementScope for 2 and
     * a Boolean grant flag otherwise.
     */
    override fun invoke(p0: Any?) {
        
when (this.mode) {
            0 -> {
                val node: LayoutTracerHelper = this.first as LayoutTracerHelper
                val rectNode: RoundedBounds = this.second as RoundedBounds
                val targetSize: Ref.FloatRef = this.third as Ref.FloatRef
                val paintedNode: Ref.ObjectRef<Any?> = this.fourth as Ref.ObjectRef<Any?>
                val layer: PaintedNode = this.fifth as PaintedNode
                val paint: ReactContextBuilder = this.sixth as ReactContextBuilder
                val drawScope: DrawScope = p0 as DrawScope
                val intrinsicTarget: BorderWidth =
                    node.value as BorderWidth
                val intrinsicAmount: Float = intrinsicTarget.value
                // Negative widths clamp to zero, so -3f becomes 0f and the inset below never grows
                // the rectangle.
                val clampedTarget: Float =
                    if (intrinsicAmount < 0f) 0f else intrinsicAmount
                // The border covers the whole shape when twice its width exceeds the shorter side:
                // a width of 30 on a 50 by 80 rect gives 60 > 50, and an inset rect would be
                // inverted.
                val fullyRounded: Boolean =
                    2 * clampedTarget > min(
                        abs(rectNode.width()),
                        abs(rectNode.height()),
                    )

                // The path is rebuilt only when the width differs from the one cached on the last
                // call. Otherwise the path stored in paintedNode is drawn again unchanged.
                if (targetSize.element != clampedTarget) {
                    // Reset clears the previous outline so the new round rect is not added on top
                    // of it.
                    layer.reset()

                    PaintedNode.addRoundRect(
                        layer,
                        rectNode,
                    )

                    // When fully rounded, the outer round rect alone is the border shape and no
                    // inner path is cut.
                    if (!fullyRounded) {
                        val clipPath: PaintedNode = BillingClientManager.newPath()

                        // The inner rect is inset by the width on every side, and each corner
                        // radius is passed to f_2.I together with the width.
                        PaintedNode.addRoundRect(
                            clipPath,
                            RoundedBounds(
                                rectNode.left + clampedTarget,
                                rectNode.top + clampedTarget,
                                rectNode.right - clampedTarget,
                                rectNode.bottom - clampedTarget,
                                f_2.I(
                                    rectNode.topLeftRadius,
                                    clampedTarget,
                                ),
                                f_2.I(
                                    rectNode.topRightRadius,
                                    clampedTarget,
                                ),
                                f_2.I(
                                    rectNode.bottomRightRadius,
                                    clampedTarget,
                                ),
                                f_2.I(
                                    rectNode.bottomLeftRadius,
                                    clampedTarget,
                                ),
                            ),
                        )

                        // Merges the inset path into layer in place using operation 0, with layer
                        // as both the first operand and the destination.
                        layer.combine(
                            layer,
                            clipPath,
                            0,
                        )
                    }

                    // Caching the path and width together keeps them in step, so the next call
                    // with the same width skips the rebuild.
                    paintedNode.element = layer
                    targetSize.element = clampedTarget
                }

                // Runs on every call, whether or not the path was rebuilt, and always draws the
                // cached path.
                DrawScope.drawPath(
                    drawScope,
                    paintedNode.element as PaintedNode,
                    paint,
                    0f,
                    null,
                    null,
                    0,
                    60,
                )
            }
            1 -> {
                val source: String = this.first as String
                val type: String? = this.second as String?
                val location: String? = this.third as String?
                val reportedAttempt: String = this.fourth as String
                val timestamp: Long? = this.fifth as Long?
                val webView: PaywallWebView = this.sixth as PaywallWebView
                val outcome: LoadOutcome = p0 as LoadOutcome
                ObservabilityAnalytics.trackEvent(
                    PaywallJsErrorDetected(
                        source,
                        type,
                        location,
                        reportedAttempt,
                        outcome,
                        timestamp?.let {
                            // Elapsed milliseconds since the reported timestamp: a timestamp of
                            // 1000 read at time 1250 gives 250. A null timestamp gives a null
                            // duration.
                            System.currentTimeMillis() - it
                        },
                        ),
                    webView.observabilityProvider?.let {
                        // The provider is called only at report time, so the scope is current. A
                        // missing provider passes null.
                        it() as PaywallObservabilityScope?
                    },
                )
            }
            2 -> {
                val placeables: Array<Placeable?> =
                    this.first as Array<Placeable?>
                val measurables: List<Measurable> =
                    this.second as List<Measurable>
                val padding: MeasureScope =
                    this.third as MeasureScope
                val H: Ref.IntRef =
                    this.fourth as Ref.IntRef
                val H2: Ref.IntRef =
                    this.fifth as Ref.IntRef
                val W: AlignmentHolder =
                    this.sixth as AlignmentHolder
                val drawModifier: Placeable.PlacementScope = p0 as Placeable.PlacementScope

                // index pairs each placeable with the measurable at the same position, so
                // measurables must be at least as long as placeables.
                var index: Int = 0
                for (size in placeables) {
                    // Every slot must be filled by now, because casting a null entry to Placeable
                    // throws.
                    AnimatedVisibilityHelper.place(
                        drawModifier,
                        size as Placeable,
                        measurables[index],
                        padding.layoutDirection,
                        H.element,
                        H2.element,
                        W.alignment,
                    )
                    index = index + 1
                }
            }
            else -> {
                val params: ArticleMetadata =
                    this.first as ArticleMetadata
                val context: Context = this.second as Context
                val onError: String = this.third as String
                val artifacts: ContentHost = this.fourth as ContentHost
                val onImageSelected: MutableState2 =
                    this.fifth as MutableState2
                val cameraPermissionDenied: MutableState2 =
                    this.sixth as MutableState2
                val isGranted: Boolean = p0 as Boolean

                // A grant starts camera capture with the captured arguments. A denial only sets
                // cameraPermissionDenied to true.
                if (isGranted) {
                    MiscUtils.launchCameraCapture(
                        params,
                        context,
                        onError,
                        artifacts,
                        onImageSelected,
                    )
                } else {
                    cameraPermissionDenied.setValue(true)
                }
            }
        }
    }
}
