/*
 * Runs one of about thirty unrelated actions behind a single one-argument function, picked by the
 * integer kind set at construction. The captured target is the object that action works on. invoke
 * casts target and input to the types each kind expects, so a mismatched pair fails with
 * ClassCastException when called, not when built. Most kinds hand off to a private helper below.
 * The border helper is the largest: it picks a strategy by outline type and keeps a path, bitmap,
 * canvas and draw scope on the node for reuse across passes.
 */
package app.dispatch2

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.Log
import android.widget.FrameLayout
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import app.dispatch3.MathUtils
import app.feature.task.ActionDispatcher
import app.paywall.UserIdentity
import app.paywall.analytics.DispatchingFunction1
import app.paywall.analytics.IndexedFunction
import checks.Preconditions
import collection.ObjectIntMap
import com.appsflyer.pluginbridge.handler.AppsFlyerRpcHandler
import com.appsflyer.share.attribution.AppsFlyerRequestListener
import com.facebook.react.animated.NativeAnimatedModule
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReadableArrayBuilder
import com.facebook.react.fabric.mounting.MountItemDispatcher
import com.facebook.react.fabric.mounting.mountitems.DispatchCommandMountItem
import com.facebook.react.uimanager.events.EventDispatcher
import com.facebook.react.uimanager.t0_2
import content.MediaType
import contextmenu.MenuBuilder
import devmenu.DevMenuController
import devmenu.DevMenuFactory
import dragdrop.DragAndDropEvent
import drawcache.ContentDrawScope
import drawcache.DrawBehindBlock
import drawscope.CanvasDrawScope
import drawscope.DrawScope
import drawscope.DrawStyle
import drawscope.Fill
import drawscope.Stroke
import emitters.EventTarget
import events.InputEvent
import expo.modules.ui.RNHostView
import expo.modules.ui.ShapeProps
import expo.modules.ui.ShapeRecord
import expo.modules.video.FullscreenPlayerActivity
import expo.modules.video.VideoView
import expohost.ReactActivityHost
import foundation.BitmapBorderDraw
import foundation.BorderCache
import foundation.BorderModifierNode
import foundation.BorderShapes
import foundation.RectBorderDraw
import foundation.RoundRectBorderDraw
import foundation.ScrollState
import geometry.Offset
import geometry.Rect
import geometry.RoundRect
import geometry.SizeUtils
import graphics.AndroidCanvasKt
import graphics.BlendColorFilter
import graphics.Colors
import graphics.GenericOutline
import graphics.ImageBitmaps
import graphics.ImageConfig
import graphics.Paths
import graphics.RectangleOutline
import graphics.RoundedOutline
import graphics.SolidColor
import hostview.HostViewContent
import intsize.IntSizes
import java.lang.ref.WeakReference
import java.util.HashSet
import json.JsonObjectBuilder
import jsonutil.JsonBuilders
import kotlin.jvm.functions.Function1
import kotlin.math.ceil
import kotlin.math.min
import layout.LayoutCoordinates
import matching.MatchCandidate
import nodes.CompositionLocalAccess
import nodes.LayerNode
import nodes.TraversableNode
import reactviews.EventEmittingView
import reactviews.ValueChangedEvent
import rendering.DrawResult
import runtime.MutableValueState
import runtime.RestoredState
import saveable.SaveableHolder
import saveable.StateSaver
import semantics.SemanticsProperties
import semantics.SemanticsReceiver
import sessions.SessionData
import sessions.SessionDataSerializer
import shapes.ShapePaths
import snapshot.SnapshotObserver
import snapshot.SnapshotState
import storage.DataCorruptionException
import textinput.InputHandler
import textinput.MediaTypesProvider
import textinput.TextFieldDecoratorNode
import textmenu.MenuProviderNode
import textmenu.TextContextMenuDataNode
import textmenu.TextMenuPositions
import textoffset.OffsetMapper
import textselection.SelectionController
import transforms.CanvasTransform
import unit.DpUtils
import videoplayer.VideoPlayerHolder
import views.ClickableContainer
import widgets.OverlayViewFactory

/**
 * kind selects the branch in invoke and target is cast per branch, so the two must be paired as
 * invoke expects; for example kind 2 needs a ScrollState target and a Float input.
 */
class LambdaDispatcher2(val kind: Int, val target: Any?) : Function1<Any?, Any?> {

    /**
     * Builds a kind 5 instance around an outer dispatcher. Invoking it with a
     * TextContextMenuDataNode forwards that node's menu state to outer.
     */
    constructor(outer: LambdaDispatcher2, dispatcher: ActionDispatcher) : this(5, outer)

    /**
     * Returns whatever the chosen branch yields. Side-effect-only branches return Unit, and every
     * kind above 28 falls into the last branch.
     */
    override fun invoke(input: Any?): Any? {
        return when (kind) {
            0 -> drawDrawable(target as Drawable, input as DrawScope)
            1 -> buildBorder(target as BorderModifierNode, input as ContentDrawScope)
            2 -> scrollBy(target as ScrollState, input as Float)
            3 -> provideMenu(target as MenuProviderNode, input as MenuBuilder)
            4 -> {
                // Kind 4 applies the input function to the captured MenuBuilder and drops the
                // function's result, returning Unit.
                val builder = target as MenuBuilder
                (input as Function1<Any?, Any?>).invoke(builder)
                Unit
            }
            5 -> forwardMenuData(target as LambdaDispatcher2, input as TraversableNode)
            6 -> LambdaDispatcher(1, target as SelectionController)
            7 -> {
                (target as LayerNode).performDraw()
                Unit
            }
            8 -> RNHostView.j(target as HostViewContent, input as Context)
            9 -> buildShape(target as ShapeProps, input as ContentDrawScope)
            10 -> AppsFlyerRpcHandler.d(target as AppsFlyerRpcHandler, input as AppsFlyerRequestListener)
            11 -> MountItemDispatcher.d(target as MountItemDispatcher, input as DispatchCommandMountItem)
            12 -> VideoView.a(target as VideoPlayerHolder, input as WeakReference<*>)
            13 -> saveState(target as StateSaver, input as MutableValueState)
            // Kind 14 asks the holder's registry whether input can be saved, and answers true when
            // no registry is set.
            14 -> (target as SaveableHolder).registry?.canBeSaved(input) ?: true
            15 -> recoverSessionData(target as SessionDataSerializer, input as DataCorruptionException)
            16 -> {
                (target as InputHandler).handle(input as InputEvent)
                Unit
            }
            17 -> computeMenuBounds(target as TextFieldDecoratorNode, input as LayoutCoordinates)
            18 -> acceptsContent(target as MediaTypesProvider, input as DragAndDropEvent)
            19 -> recordRead(target as SnapshotObserver, input)
            20 -> createOverlayView(target as OverlayViewFactory, input as Context)
            21 -> {
                val text = target as CharSequence
                // The captured text goes through toString, so any CharSequence implementation can
                // be used as the description.
                SemanticsProperties.setDescription(input as SemanticsReceiver, text.toString())
                Unit
            }
            22 -> NativeAnimatedModule.a(target as HashSet<*>, input as ReadableArrayBuilder)
            23 -> {
                val mapper = target as OffsetMapper
                val offset = input as Offset
                // The packed offset is converted from the mapper's fromLayout to its toLayout and
                // wrapped back into an Offset.
                Offset(mapper.convert(mapper.fromLayout, offset.packedValue, mapper.toLayout))
            }
            24 -> putUserIds(target as UserIdentity, input as JsonObjectBuilder)
            25 -> {
                val candidate = target as MatchCandidate
                // Kind 25 applies the input predicate to the captured candidate; a result that is
                // not a Boolean throws ClassCastException.
                val result = (input as Function1<Any?, Any?>).invoke(candidate) as Boolean
                result
            }
            26 -> emitValue(target as EventEmittingView, input as Int)
            27 -> createDevMenu(target as ReactActivityHost, input as DevMenuFactory)
            // Kinds 28 and above return true when the weak reference no longer points at the
            // captured object, including after it has been cleared, since a cleared get() gives
            // null.
            28 -> (input as WeakReference<*>).get() != target as VideoView
            else -> (input as WeakReference<*>).get() != target as FullscreenPlayerActivity
        }
    }

    /**
     * Sets the drawable's bounds to the scope's full area from the origin and draws it on the
     * scope's native canvas. The float size is truncated toward zero, so a 100.7 by 50.2 area
     * gives bounds 0, 0, 100, 50.
     */
    private fun drawDrawable(drawable: Drawable, scope: DrawScope): Unit {
        val canvas = scope.drawContext.canvas
        // The size is packed as two floats in one long
        drawable.setBounds(
            0,
            0,
            java.lang.Float.intBitsToFloat((scope.size shr 32).toInt()).toInt(),
            java.lang.Float.intBitsToFloat((scope.size and 0xffffffffL).toInt()).toInt(),
        )
        drawable.draw(AndroidCanvasKt.getNativeCanvas(canvas))
    }

    /**
     * Builds the cached draw result for a border. The border is drawn only when the density-scaled
     * width is non-negative and the cached size has a positive smaller side. Otherwise the
     * IndexedFunction(1) branch at the end is used. The outline's type decides between a bitmap
     * mask, a direct round-rect stroke, a cut path, or a plain rectangle.
     */
    private fun buildBorder(border: BorderModifierNode, scope: ContentDrawScope): DrawResult {
        val width = border.width
        return if (scope.density * width >= 0.0f && SizeUtils.minDimension(scope.cacheParams.size) > 0.0f) {
            // A zero width still yields a one-pixel stroke. Any other width is scaled by density
            // and rounded up, so 1.5 at density 2 gives 3 px.
            val strokeWidthPx = if (DpUtils.isEqual(border.width, 0.0f)) {
                1.0f
            } else {
                ceil(scope.density * border.width)
            }
            val minDimension = SizeUtils.minDimension(scope.cacheParams.size)
            val two = 2f
            // The stroke is capped at half the smaller side, rounded up, so a 10 px request on a 4
            // px tall area gives 2 px.
            val strokeWidth = min(strokeWidthPx, ceil(minDimension / two))
            val halfStroke = strokeWidth / two
            // Offsets and sizes are packed as two floats in one long
            val topLeft = (halfStroke.toRawBits().toLong() shl 32) or (halfStroke.toRawBits().toLong() and 0xffffffffL)
            val insetWidth = java.lang.Float.intBitsToFloat((scope.cacheParams.size shr 32).toInt()) - strokeWidth
            val insetHeight = java.lang.Float.intBitsToFloat((scope.cacheParams.size and 0xffffffffL).toInt()) - strokeWidth
            val insetSize = (insetWidth.toRawBits().toLong() shl 32) or (insetHeight.toRawBits().toLong() and 0xffffffffL)
            // For a 3 px smaller side the cap gives strokeWidth 2, doubled to 4. That exceeds 3,
            // so fillArea becomes true.
            val doubledStroke = strokeWidth * two
            // A stroke wider than the shape covers it entirely
            val fillArea = doubledStroke > SizeUtils.minDimension(scope.cacheParams.size)
            // The outline is recreated from the cached size, layout direction and density each
            // time this cache block runs.
            when (val outline = border.shape.createOutline(scope.cacheParams.size, scope.cacheParams.layoutDirection, scope)) {
                is GenericOutline -> {
                    val brush = border.brush
                    val path = outline.path
                    // When the stroke would cover the shape, the outline is drawn directly by the
                    // callback and no bitmap is prepared.
                    if (fillArea) {
                        scope.onDrawWithContent(DispatchingFunction1(outline, 3, brush))
                    } else {
                        val colorFilter: BlendColorFilter?
                        val configValue: Int
                        // A solid brush sets configValue 1 and a blend filter built from its
                        // colour at full alpha, applied when the bitmap is drawn. Other brushes
                        // keep configValue 0 and no filter.
                        if (brush is SolidColor) {
                            val color = Colors.withAlpha(brush.color, 1.0f)
                            colorFilter = BlendColorFilter(color, 5)
                            configValue = 1
                        } else {
                            colorFilter = null
                            configValue = 0
                        }
                        val bounds = path.bounds
                        val top = bounds.top
                        val left = bounds.left
                        if (border.borderCache == null) {
                            border.borderCache = BorderCache()
                        }
                        val cache = border.borderCache!!
                        var borderPath = cache.borderPath
                        if (borderPath == null) {
                            borderPath = Paths.create()
                            cache.borderPath = borderPath
                        }
                        // The node's cached path is reset on every rebuild, then set to the
                        // outline's bounds combined with the outline path through op mode 0.
                        borderPath.reset()
                        borderPath.addRect(bounds)
                        borderPath.op(borderPath, path, 0)
                        // The holder in bitmapRef receives the rendered bitmap at the end and is
                        // handed to BitmapBorderDraw.
                        val bitmapRef = kotlin.jvm.internal.k0_2(0)
                        // Integer size of the bitmap, packed as two ints in one long
                        val bitmapSize = (ceil(bounds.right - left).toInt().toLong() shl 32) or
                            (ceil(bounds.bottom - top).toInt().toLong() and 0xffffffffL)
                        val bitmapCache = border.borderCache!!
                        var imageBitmap = bitmapCache.imageBitmap
                        var targetCanvas = bitmapCache.canvas
                        val currentConfig = if (imageBitmap != null) ImageConfig(imageBitmap.config) else null
                        val compatibleConfig: Boolean
                        // A cached bitmap whose config value is 0 counts as compatible with either
                        // brush; otherwise its config must equal configValue, and with no bitmap
                        // this is false.
                        if (currentConfig == null || currentConfig.value != 0) {
                            val currentConfigAgain = if (imageBitmap != null) ImageConfig(imageBitmap.config) else null
                            compatibleConfig = currentConfigAgain != null && configValue == currentConfigAgain.value
                        } else {
                            compatibleConfig = true
                        }
                        // Reuse the cached bitmap only if it is large enough and has a usable config
                        if (imageBitmap == null || targetCanvas == null ||
                            java.lang.Float.intBitsToFloat((scope.cacheParams.size shr 32).toInt()) > imageBitmap.bitmap.width ||
                            java.lang.Float.intBitsToFloat((scope.cacheParams.size and 0xffffffffL).toInt()) > imageBitmap.bitmap.height ||
                            !compatibleConfig
                        ) {
                            // A replacement bitmap is sized from the outline bounds. It and its
                            // canvas are stored on the node, so later passes can reuse them.
                            imageBitmap = ImageBitmaps.create((bitmapSize shr 32).toInt(), (bitmapSize and 0xffffffffL).toInt(), configValue)
                            bitmapCache.imageBitmap = imageBitmap
                            targetCanvas = ImageBitmaps.canvasFor(imageBitmap)
                            bitmapCache.canvas = targetCanvas
                        }
                        // One CanvasDrawScope per node is created on first use and reused
                        // afterwards.
                        var drawScope = bitmapCache.canvasDrawScope
                        if (drawScope == null) {
                            drawScope = CanvasDrawScope()
                            bitmapCache.canvasDrawScope = drawScope
                        }
                        val canvasContext = drawScope.canvasContext
                        val drawParams = drawScope.drawParams
                        val targetSize = IntSizes.toSize(bitmapSize)
                        val layoutDirection = scope.cacheParams.layoutDirection
                        val previousDensity = drawParams.density
                        val canvasScope: DrawScope = drawScope
                        val previousLayoutDirection = drawParams.layoutDirection
                        val previousCanvas = drawParams.canvas
                        val previousSize = drawParams.size
                        // The shared scope's density, direction, canvas and size are pointed at
                        // the bitmap here and restored after drawing, so the same scope stays
                        // valid for later passes.
                        drawParams.density = scope
                        drawParams.layoutDirection = layoutDirection
                        drawParams.canvas = targetCanvas
                        drawParams.size = targetSize
                        targetCanvas.save()
                        // The bitmap is first covered in black across its full size, before the
                        // outline and path are drawn over it.
                        DrawScope.drawRect(canvasScope, Colors.BLACK, 0L, targetSize, 0.0f, null, 58)
                        // Translating by minus the bounds' top-left makes the bounds start at the
                        // bitmap origin. The outer finally undoes the shift even if drawing
                        // throws.
                        val translateX = -left
                        val translateY = -top
                        (canvasContext.transform as CanvasTransform).translate(translateX, translateY)
                        try {
                            // The outline path is stroked with twice strokeWidth, centred on the
                            // path.
                            DrawScope.drawPath(canvasScope, outline.path, brush, 0.0f, Stroke(doubledStroke, 0.0f, 0, 0, 30), null, 0, 52)
                            val one = 1f
                            // Each scale is (size + 1) / size, enlarging the border path by one
                            // pixel per axis about the centre; a 100 px wide bitmap gives 1.01.
                            val scaleX = (java.lang.Float.intBitsToFloat((canvasScope.size shr 32).toInt()) + one) /
                                java.lang.Float.intBitsToFloat((canvasScope.size shr 32).toInt())
                            val scaleY = (java.lang.Float.intBitsToFloat((canvasScope.size and 0xffffffffL).toInt()) + one) /
                                java.lang.Float.intBitsToFloat((canvasScope.size and 0xffffffffL).toInt())
                            val pivot = canvasScope.center
                            val savedSize = canvasContext.size
                            // save and restore bracket the scale so only the border path is drawn
                            // scaled. The draw context size is put back in the finally block.
                            canvasContext.canvas.save()
                            try {
                                (canvasContext.transform as CanvasTransform).scale(scaleX, scaleY, pivot)
                                DrawScope.drawPath(canvasScope, borderPath, brush, 0.0f, null, null, 0, 28)
                            } finally {
                                canvasContext.canvas.restore()
                                canvasContext.size = savedSize
                            }
                        } finally {
                            (canvasContext.transform as CanvasTransform).translate(-translateX, -translateY)
                        }
                        // This matches the save before the black fill; the scope parameters
                        // swapped in above are then put back.
                        targetCanvas.restore()
                        drawParams.density = previousDensity
                        drawParams.layoutDirection = previousLayoutDirection
                        drawParams.canvas = previousCanvas
                        drawParams.size = previousSize
                        // prepareToDraw readies the finished bitmap before BitmapBorderDraw draws
                        // it with the optional colour filter.
                        imageBitmap.bitmap.prepareToDraw()
                        bitmapRef.d = imageBitmap
                        scope.onDrawWithContent(BitmapBorderDraw(bounds, bitmapRef, bitmapSize, colorFilter))
                    }
                }
                is RoundedOutline -> {
                    val brush = border.brush
                    val roundRect = outline.roundRect
                    // When the check on roundRect passes, it is stroked directly using only the
                    // top-left radius and the half-stroke inset; otherwise a path is built.
                    if (com.bumptech.glide.f_2.E(roundRect)) {
                        val cornerRadius = roundRect.topLeftRadius
                        val stroke = Stroke(strokeWidth, 0.0f, 0, 0, 30)
                        scope.onDrawWithContent(
                            RoundRectBorderDraw(fillArea, brush, cornerRadius, halfStroke, strokeWidth, topLeft, insetSize, stroke),
                        )
                    } else {
                        if (border.borderCache == null) {
                            border.borderCache = BorderCache()
                        }
                        val cache = border.borderCache!!
                        var borderPath = cache.borderPath
                        if (borderPath == null) {
                            borderPath = Paths.create()
                            cache.borderPath = borderPath
                        }
                        borderPath.reset()
                        borderPath.addRoundRect(roundRect)
                        if (!fillArea) {
                            // Cut out the inner shape so only the border ring remains
                            val innerPath = Paths.create()
                            // The inner rect runs from one stroke in to the outer size minus one
                            // stroke, with each radius reduced by shrinkCorner. A 100 by 60 rect
                            // with a 4 px stroke gives inner corners (4, 4) and (96, 56).
                            val right = roundRect.width - strokeWidth
                            val bottom = roundRect.height - strokeWidth
                            val topLeftRadius = BorderShapes.shrinkCorner(roundRect.topLeftRadius, strokeWidth)
                            val topRightRadius = BorderShapes.shrinkCorner(roundRect.topRightRadius, strokeWidth)
                            val bottomLeftRadius = BorderShapes.shrinkCorner(roundRect.bottomLeftRadius, strokeWidth)
                            val bottomRightRadius = BorderShapes.shrinkCorner(roundRect.bottomRightRadius, strokeWidth)
                            innerPath.addRoundRect(
                                RoundRect(strokeWidth, strokeWidth, right, bottom, topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius),
                            )
                            borderPath.op(borderPath, innerPath, 0)
                        }
                        // The path passed on is the full rounded shape when fillArea is true, or
                        // the shape minus the inner rect otherwise.
                        scope.onDrawWithContent(DispatchingFunction1(borderPath, 2, brush))
                    }
                }
                is RectangleOutline -> {
                    val brush = border.brush
                    // With fillArea the whole cached area is filled from the origin. Otherwise the
                    // rectangle is stroked along the half-stroke inset computed above.
                    val rectTopLeft = if (fillArea) 0L else topLeft
                    val rectSize = if (fillArea) scope.cacheParams.size else insetSize
                    val style: DrawStyle = if (fillArea) Fill else Stroke(strokeWidth, 0.0f, 0, 0, 30)
                    scope.onDrawWithContent(RectBorderDraw(brush, rectTopLeft, rectSize, style))
                }
            }
        } else {
            scope.onDrawWithContent(IndexedFunction(1))
        }
    }

    /**
     * Adds delta plus the leftover fraction from earlier calls, clamps to 0 through max, and
     * stores the whole-pixel part. With value 10, accumulator 0.3 and delta 2.4, the target is
     * 12.7 and consumed is 2.7. The value becomes 13, the accumulator -0.3, and 2.4 is returned.
     * At a bound, only the consumed part comes back: value 95, max 100 and delta 10 return 5.
     */
    private fun scrollBy(state: ScrollState, delta: Float): Float {
        val valueState = state.valueState
        val target = valueState.intValue + delta + state.accumulator
        val coerced = MathUtils.coerceIn(target, 0.0f, state.maxValueState.intValue.toFloat())
        val withinBounds = target == coerced
        val consumed = coerced - valueState.intValue
        val rounded = Math.round(consumed)
        valueState.intValue = valueState.intValue + rounded
        // Keep the fractional part for the next scroll
        state.accumulator = consumed - rounded
        return if (!withinBounds) consumed else delta
    }

    /**
     * The provider receives the builder together with the current value of the composition local
     * AndroidCompositionLocals_androidKt.b, as read from this node.
     */
    private fun provideMenu(node: MenuProviderNode, builder: MenuBuilder): Unit {
        node.provider.invoke(builder, CompositionLocalAccess.currentValueOf(node, AndroidCompositionLocals_androidKt.b))
    }

    /**
     * Any node other than TextContextMenuDataNode throws IllegalStateException. A matching node
     * has its menu state passed to outer, and the result is always true.
     */
    private fun forwardMenuData(outer: LambdaDispatcher2, node: TraversableNode): Boolean {
        if (node !is TextContextMenuDataNode) {
            throw IllegalStateException("TextContextMenuDataNode.TraverseKey key must only be attached to instances of TextContextMenuDataNode.")
        }
        outer.invoke(node.menuState)
        return true
    }

    /**
     * Copies the shape properties into a ShapeRecord and builds a path from it for the cached size
     * and density. It then returns a draw-behind block whose callback captures the path and the
     * props.
     */
    private fun buildShape(props: ShapeProps, scope: ContentDrawScope): DrawResult {
        val cornerRounding = props.cornerRounding
        val smoothing = props.smoothing
        val innerRadius = props.innerRadius
        val radius = props.radius
        val cornerRadii = props.cornerRadii
        val type = props.type
        val verticesCount = props.verticesCount
        val path = ShapePaths.createPath(
            ShapeRecord(cornerRounding, smoothing, verticesCount, innerRadius, radius, cornerRadii, type),
            scope.cacheParams.size,
            scope,
        )
        val draw = DispatchingFunction1(path, 13, props)
        return scope.onDrawWithContent(DrawBehindBlock(draw, 0))
    }

    /**
     * Only snapshot-backed states pass the require, which throws IllegalArgumentException
     * otherwise. A null value stays null without reaching the saver, and the state's mutation
     * policy is carried into the result.
     */
    private fun saveState(saver: StateSaver, state: MutableValueState): RestoredState {
        require(state is SnapshotState)
        var saved: Any? = null
        if (state.value != null) {
            val value = state.value
            saved = saver.save(value!!)
        }
        return RestoredState(saved, state.policy)
    }

    /**
     * Logs the corruption and returns a fresh record: its session id comes from the factory called
     * with null, and its other two fields are null. The returned record replaces the unreadable
     * data.
     */
    private fun recoverSessionData(serializer: SessionDataSerializer, exception: DataCorruptionException): SessionData {
        Log.w("FirebaseSessions", "CorruptionException in session data DataStore", exception)
        return SessionData(serializer.sessionIdFactory.create(null), null, null)
    }

    /**
     * Falls back to Rect.Zero when no bounds are recorded. The node must have coordinates
     * attached, otherwise Preconditions.throwIllegalState is called before the menu position is
     * calculated against the given coordinates.
     */
    private fun computeMenuBounds(node: TextFieldDecoratorNode, coordinates: LayoutCoordinates): Any? {
        var bounds = node.layoutState.boundsState.value as Rect?
        if (bounds == null) {
            bounds = Rect.Zero
        }
        val nodeCoordinates = node.coordinatesHolder.coordinates
            ?: Preconditions.throwIllegalState("Required value was null.")
        return TextMenuPositions.calculate(bounds, nodeCoordinates, coordinates)
    }

    /**
     * Accepts the drop when any supported type is MediaType.ALL, or the drag's clip description
     * declares that type's MIME type. An empty list rejects everything, and a null description
     * matches only ALL.
     */
    private fun acceptsContent(provider: MediaTypesProvider, event: DragAndDropEvent): Boolean {
        val clipDescription = event.dragEvent.clipDescription
        val mediaTypes = provider.invoke() as Iterable<MediaType>
        return mediaTypes.any {
            it == MediaType.ALL || (clipDescription != null && clipDescription.hasMimeType(it.mimeType))
        }
    }

    /**
     * Records a read of value for the scope currently observed, holding the observer's lock. The
     * per-scope read map is created on the first read and registered in scopeToValues, so later
     * reads in the same scope reuse it. currentMap and currentScope must both be set, or !!
     * throws.
     */
    private fun recordRead(observer: SnapshotObserver, value: Any?): Unit {
        synchronized(observer.lock) {
            val scopeMap = observer.currentMap!!
            val scope = scopeMap.currentScope!!
            val token = scopeMap.currentToken
            var reads = scopeMap.currentScopeReads
            if (reads == null) {
                reads = ObjectIntMap()
                scopeMap.currentScopeReads = reads
                scopeMap.scopeToValues.set(scope, reads)
            }
            scopeMap.recordRead(value, token, scope, reads)
        }
    }

    /**
     * Builds a clickable, focusable container that fills its parent on both axes, since -1 is
     * MATCH_PARENT. It holds one child view created from the context, the configured style and a
     * fixed integer argument.
     */
    private fun createOverlayView(factory: OverlayViewFactory, context: Context): ClickableContainer {
        val container = ClickableContainer(true, context)
        container.layoutParams = FrameLayout.LayoutParams(-1, -1)
        container.isClickable = true
        container.isFocusable = true
        container.addView(com.bumptech.glide.f_2.g(context, factory.config.style, 2131231114))
        return container
    }

    /**
     * Writes four identity keys. A missing rcUserId becomes an empty string, so the key is always
     * present, and appTransactionId is always written empty.
     */
    private fun putUserIds(identity: UserIdentity, builder: JsonObjectBuilder): Unit {
        JsonBuilders.put(builder, "userId", identity.userId)
        val rcUserId = identity.rcUserId
        JsonBuilders.put(builder, "rcUserId", rcUserId ?: "")
        JsonBuilders.put(builder, "heliumPersistentId", identity.persistentId)
        JsonBuilders.put(builder, "appTransactionId", "")
    }

    /**
     * Sends a value-changed event tagged with the emitter's view id through the emitter's
     * dispatcher. When no emitter is attached, nothing is sent.
     */
    private fun emitValue(view: EventEmittingView, value: Int): Unit {
        val emitter: EventTarget? = view.eventEmitter
        if (emitter != null) {
            (emitter.dispatcher as EventDispatcher).dispatchEvent(
                ValueChangedEvent(t0_2.i(emitter.context as ReactContext), emitter.viewId, value),
            )
        }
    }

    /**
     * Treats a missing dev support manager as disabled. A controller built with the application
     * context is returned only when the resulting flag is false; otherwise the result is null.
     */
    private fun createDevMenu(host: ReactActivityHost, factory: DevMenuFactory): DevMenuController? {
        val activity = host.activityContext
        val reactHost = host.reactHost
        val applicationContext = activity.applicationContext
        val devSupportManager = reactHost.devSupportManager
        var devSupportEnabled = false
        if (devSupportManager != null) {
            devSupportEnabled = devSupportManager.devSupportEnabled
        }
        return if (!devSupportEnabled) DevMenuController(factory, applicationContext, devSupportEnabled) else null
    }
}
