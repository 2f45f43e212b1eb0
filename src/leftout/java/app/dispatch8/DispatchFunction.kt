/*
 * Implements 29 small callbacks in one function object, choosing among them by the integer `kind`
 * and casting the two captured values and the call argument to whatever types that branch expects.
 * The branches cover placement, drawing, accessibility semantics, navigation options, media
 * sending and state updates. Most return Unit, but some build and return objects, and kinds 2, 22
 * and the fallback return further function objects, so one callback can produce the next. A `kind`
 * that does not match its captured values only fails, with a ClassCastException, when the object
 * is invoked.
 */
package app.dispatch8

import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.view.View
import android.view.accessibility.AccessibilityManager
import io.intercom.android.sdk.blocks.lib.models.Block
import io.intercom.android.sdk.blocks.lib.models.TicketType
import io.intercom.android.sdk.models.Source
import io.intercom.android.sdk.survey.model.SurveyData
import java.util.Locale
import app.dispatch8.q1_2
import app.dispatch8.t1_2
import app.dispatch8.w2_2
import app.ui2.dd_2
import app.ui2.e4_2
import app.ui2.ed
import app.ui2.f4_2
import app.ui2.mc_2
import app.ui2.nh_2
import app.ui2.pc
import app.ui2.r7_2
import app.ui2.vg
import app.ui2.x5_2

/**
 * All three fields are immutable. Any `kind` outside 0 to 28, including negative values, falls
 * through to the else branch.
 */
class DispatchFunction(
    val second: Any?,
    val kind: Int,
    val first: Any?
) : (Any?) -> Any? {

    /**
     * Swaps the argument order. `DispatchFunction(badge, anchor)` stores anchor as `second` and
     * badge as `first`, which is exactly how branch 5 reads them back.
     */
    constructor(badgePlaceable: g3.k1_2, anchorPlaceable: g3.k1_2) : this(anchorPlaceable, 5, badgePlaceable)

    /**
     * Only `second` and `first` reach the primary constructor. The other four parameters are not
     * stored, so this builds a plain kind 8 object.
     */
    constructor(
        selected: Boolean,
        label: String?,
        hint: String?,
        description: String?,
        second: jf0.c_2,
        first: j3.q2_2
    ) : this(second, 8, first)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(argument: Any?): Any? {
        when (kind) {
            0 -> {
                val paddingNode = second as q1_2
                val placeable = first as g3.k1_2
                val scope = argument as g3.j1_2
                // Both paths convert Z and a0 through `scope.F0`. They differ only in which
                // placement call receives the result, and the else path also passes an explicit
                // 0.0f.
                if (paddingNode.b0) {
                    g3.j1_2.j(scope, placeable, scope.F0(paddingNode.Z), scope.F0(paddingNode.a0))
                } else {
                    scope.f(placeable, scope.F0(paddingNode.Z), scope.F0(paddingNode.a0), 0.0f)
                }
                return Unit
            }
            1 -> {
                val paddingSpec = second as t1_2
                val placeable = first as g3.k1_2
                val scope = argument as g3.j1_2
                // Mirrors branch 0 but reads its flag from d0 on a t1_2. Keep the two branches in
                // step when changing either.
                if (paddingSpec.d0) {
                    g3.j1_2.j(scope, placeable, scope.F0(paddingSpec.Z), scope.F0(paddingSpec.a0))
                } else {
                    scope.f(placeable, scope.F0(paddingSpec.Z), scope.F0(paddingSpec.a0), 0.0f)
                }
                return Unit
            }
            2 -> {
                val viewObserver = second as w2_2
                val view = first as View
                // Calls `a(view)` right away, then returns a new f.g_2 that captures the same
                // observer and view, tagged 3.
                viewObserver.a(view)
                return f.g_2(viewObserver, 3, view)
            }
            3 -> {
                val toolbarHost = second as k20.c_2
                val str = first as String
                val imageResult = argument as f20.c_2
                val drawable: Drawable?
                if (imageResult == f20.b_2.a) {
                    drawable = toolbarHost.m0[str] as Drawable?
                } else {
                    if (imageResult !is f20.a_2) {
                        throw pg0.o(0)
                    }
                    val map = toolbarHost.m0
                    drawable = imageResult.a
                    toolbarHost.m0 = map + Pair(str, drawable)
                }

                val toolbarMenu = toolbarHost.toolbarMenu
                val list = toolbarMenu.b
                val updatedList = m20.e_2.b(list, str, drawable)
                // The menu is copied only when `e_2.b` returned a different list instance. The
                // setter and `k()` run only when the menu really changed, and `k()` is skipped
                // while u0 is true.
                val toolbarMenuCopied = if (updatedList !== list) m20.e_2.a(toolbarMenu, updatedList) else toolbarMenu
                if (toolbarMenuCopied !== toolbarMenu) {
                    toolbarHost.`setToolbarMenu$react_native_screens_release`(toolbarMenuCopied)
                    if (!toolbarHost.u0) {
                        toolbarHost.k()
                    }
                }
                return Unit
            }
            4 -> {
                val navController = second as n9.a0_2
                val conversationViewModel = first as fd0.y_2
                val ticketType = argument as TicketType
                // The id is field c of the current H value, cast to kd0.q0_2. It is passed along
                // with the fixed origin string "from_conversation".
                val conversationId = (conversationViewModel.H.value as kd0.q0_2).c
                ke0.z_2.h(navController, ticketType, conversationId, "from_conversation")
                return Unit
            }
            5 -> {
                val badgePlaceable = first as g3.k1_2
                val anchorPlaceable = second as g3.k1_2
                val scope = argument as g3.j1_2
                // The badge counts as wide when its d exceeds the F0 value of q1.h_2.f. Wide
                // badges take offsets b and c from l1.a0_2, and narrow ones use d for both.
                val wide = badgePlaceable.d > scope.F0(q1.h_2.f)
                val horizontalOffset = if (wide) l1.a0_2.b else l1.a0_2.d
                val verticalOffset = if (wide) l1.a0_2.c else l1.a0_2.d
                // The anchor is always placed at the origin, so the badge offsets below are
                // measured from the anchor's corner.
                g3.j1_2.j(scope, anchorPlaceable, 0, 0)
                // Takes the smaller of two bounds. Suppose anchor.d is 100 and the horizontal
                // offset is 12 px, giving 88. If `scope.c` returns +Infinity, toInt() yields
                // Int.MAX_VALUE, so the second bound stays huge and 88 wins.
                val offsetX = Math.min(
                    anchorPlaceable.d - scope.F0(horizontalOffset),
                    scope.c(l1.a0_2.f, Float.POSITIVE_INFINITY).toInt() - badgePlaceable.d
                )
                val badgeTop = -badgePlaceable.e
                // With badge e = 16 and a vertical offset of 6 px, offsetY is -10, so the badge
                // rises above the anchor's top. A -Infinity bound converts to Int.MIN_VALUE, so it
                // never wins.
                val offsetY = Math.max(
                    scope.F0(verticalOffset) + badgeTop,
                    scope.c(l1.a0_2.e, Float.NEGATIVE_INFINITY).toInt()
                )
                g3.j1_2.j(scope, badgePlaceable, offsetX, offsetY)
                return Unit
            }
            6 -> {
                // Draws the background of a selected date range, one week row at a time
                val selection = second as ed
                val colors = first as l1.p2_2
                val drawScope = argument as i3.h0_2
                val color = colors.v
                val cellSize = e4_2.a
                val cellWidth = drawScope.p0(cellSize)
                val cellHeight = drawScope.p0(cellSize)
                val stateLayerHeight = drawScope.p0(q1.t_2.k)
                val half = 2f
                val verticalPadding = (cellHeight - stateLayerHeight) / half
                val canvasScope = drawScope.d
                // The high 32 bits of `h()` hold the first float of the packed size, the x extent
                // used as the full row width.
                val totalWidth = Float.fromBits((canvasScope.h() shr 32).toInt())
                val daysInWeek = 7f
                // Spreads the width not used by seven cells into seven equal gaps. For example, a
                // width of 350 with 40-wide cells gives (350 - 280) / 7 = 10, so columnStep is 50.
                val horizontalSpace = (totalWidth - daysInWeek * cellWidth) / daysInWeek
                val start = selection.a
                // Each selection end packs its column in the high 32 bits and its row in the low
                // 32 bits.
                val startRow = (start and 0xffffffffL).toInt()
                val end = selection.b
                val endColumn = (end shr 32).toInt()
                val endRow = (end and 0xffffffffL).toInt()
                val columnStep = cellWidth + horizontalSpace
                val startColumnX = (start shr 32).toInt() * columnStep
                // Flag c starts the highlight at mid-cell. With column 2, cellWidth 40 and gaps of
                // 10, startX is 2*50 + 20 + 5 = 125.
                val startInset = if (selection.c) cellWidth / half else 0.0f
                val halfSpace = horizontalSpace / half
                var startX = startColumnX + startInset + halfSpace
                val startY = startRow * cellHeight + verticalPadding
                // Flag d ends the highlight at mid-cell. Otherwise it covers the whole end cell.
                var endX = endColumn * columnStep + (if (selection.d) cellWidth / half else cellWidth) + halfSpace
                val endY = endRow * cellHeight + verticalPadding
                val rtl = drawScope.layoutDirection == f4.m_2.Rtl
                // Right-to-left layouts mirror both x values against the full width. The
                // rectangles below then use negative widths so they extend leftward.
                if (rtl) {
                    startX = Float.fromBits((canvasScope.h() shr 32).toInt()) - startX
                    endX = Float.fromBits((canvasScope.h() shr 32).toInt()) - endX
                }
                // Offsets and sizes are two floats packed into one long
                val topLeft = (startX.toRawBits().toLong() shl 32) or (startY.toRawBits().toLong() and 0xffffffffL)
                // A single-row range spans start to end. Otherwise the first row runs to the right
                // edge in LTR, or to x = 0 in RTL, where -startX is negative.
                val firstRowWidth = if (startRow == endRow) {
                    endX - startX
                } else if (rtl) {
                    -startX
                } else {
                    Float.fromBits((canvasScope.h() shr 32).toInt()) - startX
                }
                q2.d_2.T(
                    drawScope, color, topLeft,
                    (firstRowWidth.toRawBits().toLong() shl 32) or (stateLayerHeight.toRawBits().toLong() and 0xffffffffL),
                    0.0f, null, 120
                )
                if (startRow != endRow) {
                    // Draws the full-width middle rows. Relative rows from endRow - startRow - 1
                    // down to 1 are each offset from startY, so a range covering only two rows
                    // draws none here.
                    for (row in endRow - startRow - 1 downTo 1) {
                        q2.d_2.T(
                            drawScope, color,
                            (0.0f.toRawBits().toLong() shl 32) or ((row * cellHeight + startY).toRawBits().toLong() and 0xffffffffL),
                            (Float.fromBits((canvasScope.h() shr 32).toInt()).toRawBits().toLong() shl 32)
                                or (stateLayerHeight.toRawBits().toLong() and 0xffffffffL),
                            0.0f, null, 120
                        )
                    }
                    // The last row always begins at the leading edge: 0 in LTR and the full width
                    // in RTL.
                    val lastRowX = if (drawScope.layoutDirection == f4.m_2.Ltr) {
                        0.0f
                    } else {
                        Float.fromBits((canvasScope.h() shr 32).toInt())
                    }
                    val lastRowWidth = if (rtl) endX - Float.fromBits((canvasScope.h() shr 32).toInt()) else endX
                    q2.d_2.T(
                        drawScope, color,
                        (lastRowX.toRawBits().toLong() shl 32) or (endY.toRawBits().toLong() and 0xffffffffL),
                        (lastRowWidth.toRawBits().toLong() shl 32) or (stateLayerHeight.toRawBits().toLong() and 0xffffffffL),
                        0.0f, null, 120
                    )
                }
                drawScope.a()
                return Unit
            }
            7 -> {
                val dateFormatter = second as dd_2
                val locale = first as Locale
                val values = argument as List<*>
                // The list must hold, in order, a nullable start, a nullable end, the first year,
                // the last year and the display mode. A shorter list throws. For example, (null,
                // null, 1900, 2100, 0) yields the inclusive range 1900..2100.
                val selectedStart = values[0] as Long?
                val selectedEnd = values[1] as Long?
                val yearRange = IntRange(values[2] as Int, values[3] as Int)
                val displayMode = values[4] as Int
                return f4_2(
                    selectedStart,
                    selectedEnd,
                    yearRange,
                    displayMode,
                    dateFormatter,
                    locale
                )
            }
            8 -> {
                val toggleState = second as jf0.c_2
                val labelState = first as j3.q2_2
                val semantics = argument as q3.c0_2
                q3.z_2.m(semantics, 6)
                // Both captured states are combined through j0_2 and handed to `b` together on the
                // same semantics receiver.
                q3.z_2.b(semantics, kotlin.collections.j0_2(toggleState, labelState))
                return Unit
            }
            9 -> {
                val view = second as View
                val function0 = first as () -> Unit
                // Ignores the argument. It wraps the view and lambda in an x5_2 and returns what
                // a1.q_2 builds from it with tag 8.
                val viewCallback = x5_2(view, function0)
                return a1.q_2(
                    8,
                    viewCallback
                )
            }
            10 -> {
                val shape = second as o2.u0_2
                val elevationState = first as r1.q2_2
                val layerScope = argument as o2.r0_2
                // The elevation is read from the state on every run, so a changed value takes
                // effect on the next run. For example, 4 multiplied by a d0 factor of 2.5 gives
                // 10.
                val elevation = (elevationState.value as f4.f_2).d
                val density = layerScope.d0.b()
                val pixels = density * elevation
                layerScope.t(pixels)
                layerScope.u(shape)
                layerScope.f(true)
                return Unit
            }
            11 -> {
                val outline = second as o2.i_2
                val node = first as r7_2
                val drawScope = argument as i3.h0_2
                drawScope.a()
                // This throws a NullPointerException if j0 is still null when drawing starts.
                val drawingState = node.j0!!
                val colorHolder = (drawingState.d() as o2.t_2).a
                // A new w0_2 brush is built on every draw from the current color holder.
                val solidColorBrush = o2.w0_2(colorHolder)
                q2.d_2.K(drawScope, outline, solidColorBrush, 0.0f, null, null, 0, 60)
                return Unit
            }
            12 -> {
                val label = second as String?
                val onClick = first as () -> Unit
                val semantics = argument as q3.c0_2
                q3.z_2.r(semantics, 1.0f)
                // A null label skips `g`, while `r` and `b` are applied either way.
                if (label != null) {
                    q3.z_2.g(semantics, label)
                }
                q3.z_2.b(semantics, be0.h_2(onClick, 24))
                return Unit
            }
            13 -> {
                val alphaArg = second as z.i_2
                val onAlphaArg = first as z.i_2
                val values = argument as List<*>
                val animationHelpers = z.c_2.k
                // Each of the first two list values is wrapped in its own z.b_2, sharing z.c_2.k.
                // Each result also gets its own freshly created vector.
                val alphaAnimatable = z.b_2(values[0], animationHelpers, null, 12)
                val alphaAnimatable2 = z.b_2(values[1], animationHelpers, null, 12)
                val animationVector = z.c_2.x()
                val animationVector2 = z.c_2.x()
                return pc(
                    alphaAnimatable,
                    alphaAnimatable2,
                    alphaArg,
                    onAlphaArg,
                    animationVector,
                    animationVector2
                )
            }
            14 -> {
                // Draws the clock dial selector: center dot, selector line and handle
                val dialState = second as l1.l_2
                val dialColors = first as vg
                val drawScope = argument as i3.h0_2
                val centerX = drawScope.p0(f4.g_2.a(nh_2.q(dialState)))
                val centerY = drawScope.p0(f4.g_2.b(nh_2.q(dialState)))
                // Packs the center as x in the high 32 bits and y in the low 32 bits, the same
                // layout used for every offset in this branch.
                val center = (centerX.toRawBits().toLong() shl 32) or (centerY.toRawBits().toLong() and 0xffffffffL)
                val baseRadius = drawScope.p0(q1.a2_2.g) / 2.0f
                val outerRadius = dialState.o()
                val canvasScope = drawScope.d
                // Scales the base radius by the ratio of F0(outerRadius) to F0(q1.a2_2.b). When
                // the two are equal, the radius equals half of q1.a2_2.g.
                val radius = baseRadius * canvasScope.F0(outerRadius) / canvasScope.F0(q1.a2_2.b)
                val selectorColor = dialColors.b
                // The order of these draw calls matters, because later shapes are painted over
                // earlier ones. The integer arguments 11 and 4 on the later circles differ from
                // the 0 used elsewhere.
                q2.d_2.E0(drawScope, o2.t_2.b, radius, center, null, 0, 56)
                drawScope.a()
                q2.d_2.E0(drawScope, selectorColor, radius, center, null, 11, 56)
                val strokeWidth = drawScope.p0(q1.a2_2.h)
                // Math.cos and Math.sin take radians, so the value from x.d() is used as an angle
                // in radians. An angle of 0 puts the handle at (radius, 0) from the center.
                val offsetX = radius * Math.cos((dialState.x.d() as Number).toFloat().toDouble()).toFloat()
                val offsetY = Math.sin((dialState.x.d() as Number).toFloat().toDouble()).toFloat() * radius
                val offsetXBits = offsetX.toRawBits().toLong()
                // Packs the offset the same way as `center` before n2.b_2.f combines the two.
                val lineEnd = n2.b_2.f(center, (offsetY.toRawBits().toLong() and 0xffffffffL) or (offsetXBits shl 32))
                q2.d_2.O(
                    drawScope, selectorColor,
                    com.facebook.imagepipeline.nativecode.b_2.t(canvasScope.h()),
                    lineEnd, strokeWidth, 0, 240
                )
                q2.d_2.E0(
                    drawScope, selectorColor, drawScope.p0(q1.a2_2.e) / 2,
                    com.facebook.imagepipeline.nativecode.b_2.t(canvasScope.h()), null,
                    0, 120
                )
                q2.d_2.E0(drawScope, dialColors.e, radius, center, null, 4, 56)
                return Unit
            }
            15 -> {
                val onClick = second as () -> Unit
                val checkedState = first as r1.q2_2
                val semantics = argument as q3.c0_2
                q3.z_2.b(semantics, be0.h_2(onClick, 26))
                // Throws a ClassCastException if the state does not hold a Boolean.
                q3.z_2.n(semantics, checkedState.value as Boolean)
                return Unit
            }
            16 -> {
                val onAnswer = second as (Any?) -> Any?
                val questionModel: SurveyData.Step.Question.QuestionModel =
                    first as SurveyData.Step.Question.UploadFileQuestionModel
                val item = argument as hf0.k_2
                val id = questionModel.id
                onAnswer.invoke(if0.a_2(item, id))
                return Unit
            }
            17 -> {
                val contentHost = second as f.o
                val selectedMedia = first as r1.z0_2
                val block = argument as Block
                val width = block.width
                val height = block.height
                val attribution = block.attribution
                val url = block.url
                val mediaData = ve0.a_2(url, attribution, width, height)
                // The selected media is stored before the preview is built, so it is kept even
                // when the URL is rejected.
                selectedMedia.value = mediaData
                val url2 = block.url
                val parse = Uri.parse(url2)
                // Only URLs that pass `ne0.g_2.c` get a preview, always labeled "image/gif".
                // Otherwise the scheme is logged and a null preview is passed on to b0_2.l.
                val gifPreview = if (ne0.g_2.c(parse)) {
                    ne0.i_2(url2, "image/gif")
                } else {
                    val concat = "Rejected non-https preview URL (scheme=" + parse.scheme + ")"
                    ne0.g_2.a.e(concat)
                    null
                }
                val previews = kotlin.collections.b0_2.l(gifPreview)
                val mediaPreviewState = ne0.f_2(previews, null, null, true, 0, null, 54)
                contentHost.c0(mediaPreviewState)
                return Unit
            }
            18 -> {
                val conversationViewModel = second as fd0.y_2
                val mutableState = first as r1.z0_2
                val list = argument as List<*>
                // Does nothing unless the first list element is a non-null Uri and media is
                // currently stored. An empty list counts as no Uri.
                if (list.firstOrNull() as Uri? != null && mutableState.value as ve0.a_2? != null) {
                    val mediaData = mutableState.value as ve0.a_2
                    val dispatcherIO = conversationViewModel.B
                    val media: Any = mediaData
                    // Both paths start work through ek0.e0_2.y on the view model's B dispatcher.
                    // The only difference is the v_2 tag, 5 for ve0.e_2 media and 4 for anything
                    // else.
                    if (media is ve0.e_2) {
                        ek0.e0_2.y(
                            androidx.lifecycle.w0_2.i(conversationViewModel),
                            dispatcherIO,
                            null,
                            fd0.v_2(conversationViewModel, media, null, 5),
                            2
                        )
                    } else {
                        ek0.e0_2.y(
                            androidx.lifecycle.w0_2.i(conversationViewModel),
                            dispatcherIO,
                            null,
                            fd0.v_2(conversationViewModel, mediaData, null, 4),
                            2
                        )
                    }
                    // Clearing the state means a repeated call sees null and skips sending until
                    // new media is stored.
                    mutableState.value = null
                }
                return Unit
            }
            19 -> {
                val gridInfo = second as ca.i_2
                val laneScope = first as g50.i_2
                val lineBreak = gridInfo.J(argument as Int)
                var lineStartIndex = lineBreak.a
                val lineInfos = lineBreak.b
                val listSize = lineInfos.size
                val lineInfoArrayList = ArrayList<Pair<Int, f4.a_2>>(listSize)
                val totals = lineInfos.size
                var offset = 0
                var i = 0
                // Each line's span is added to a running offset. Spans [1, 2, 1] starting at index
                // 10 yield (10, c(0,1)), (11, c(1,2)) and (12, c(3,1)).
                while (i < totals) {
                    val span = (lineInfos[i] as n0.b_2).a.toInt()
                    val constraints = laneScope.c(offset, span)
                    lineInfoArrayList.add(Pair(lineStartIndex, f4.a_2(constraints)))
                    lineStartIndex++
                    offset += span
                    i++
                }
                return lineInfoArrayList
            }
            20 -> {
                val laneScope = second as g50.i_2
                val itemProvider = first as n0.l_2
                val itemIndex = argument as Int
                val gridInfo = laneScope.e as ca.i_2
                val span = gridInfo.a0(itemIndex)
                // Unlike branch 19, this always asks for a range starting at 0, sized by the
                // item's own span.
                val rangeConstraint = laneScope.c(0, span)
                return itemProvider.N2(itemIndex, 0, span, itemProvider.w, rangeConstraint)
            }
            21 -> {
                val observer = second as n1.u1_2
                val manager = first as AccessibilityManager
                // Only ON_RESUME does anything here, and every other lifecycle event is ignored.
                if (argument as androidx.lifecycle.p_2 == androidx.lifecycle.p_2.ON_RESUME) {
                    val enabled = manager.isEnabled
                    // Current values are stored before the listeners are registered, so the state
                    // is correct even before the first callback arrives.
                    observer.i.value = enabled
                    manager.addAccessibilityStateChangeListener(observer)
                    val touchListener = observer.v
                    if (touchListener != null) {
                        val isTouchExplorationEnabled = manager.isTouchExplorationEnabled
                        touchListener.d.value = isTouchExplorationEnabled
                        manager.addTouchExplorationStateChangeListener(touchListener)
                    }
                    // The extra state listener is only used on API level 33 and above, and only
                    // when w is non-null.
                    if (Build.VERSION.SDK_INT >= 33) {
                        val stateListener = observer.w
                        if (stateListener != null) {
                            val firstSetting = n1.u1_2.c(manager)
                            stateListener.a.value = firstSetting
                            val secondSetting = n1.u1_2.d(manager)
                            stateListener.b.value = secondSetting
                            n1.r1_2.a(manager, k70.h_2.j(stateListener))
                        }
                    }
                }
                return Unit
            }
            22 -> {
                val shape = second as o2.u0_2
                val node = first as mc_2
                val cacheScope = argument as l2.e_2
                // The outline is built once per call from the size and layout direction. The
                // returned kind 23 function then only draws it.
                val outline = shape.b(cacheScope.d.h(), cacheScope.d.layoutDirection, cacheScope)
                val drawOutline = DispatchFunction(outline, 23, node)
                return cacheScope.a(l2.d_2(drawOutline, 0))
            }
            23 -> {
                val outline = second as o2.n0_2
                val node = first as mc_2
                // Reads `node.a()` on every draw, so changes to it show without rebuilding the
                // outline.
                o2.d0_2.q(argument as q2.d_2, outline, node.a())
                return Unit
            }
            24 -> {
                val destination = second as n9.v_2
                val navState = (first as n9.a0_2).b
                val navOptionsBuilder = argument as n9.e0_2
                val animBuilder = n1.y_2(9)
                val spec = n9.c_2()
                // The -1 defaults remain unless the n1.y_2(9) block overwrites them. The results
                // are then copied into the builder's g and h.
                spec.a = -1
                spec.b = -1
                animBuilder.invoke(spec)
                val builder = navOptionsBuilder.a
                builder.g = spec.a
                builder.h = spec.b
                if (destination is n9.w_2) {
                    val iterator = jb.f_2.B(destination).iterator()
                    // Pops up to the graph's start destination unless the current destination is in the hierarchy
                    while (true) {
                        if (!iterator.hasNext()) {
                            val graph = navState.h()
                            val startDestinationId = (bk0.v_2.n(bk0.r_2.f(n1.y_2(15), graph)) as n9.v_2).e.a
                            val popUpToBuilder = n1.y_2(10)
                            // f is set to false first and then overwritten by the popUpTo value,
                            // so the block built by n1.y_2(10) decides it.
                            navOptionsBuilder.d = startDestinationId
                            navOptionsBuilder.f = false
                            val popUpTo = n9.o0_2()
                            popUpToBuilder.invoke(popUpTo)
                            navOptionsBuilder.f = popUpTo.a
                            navOptionsBuilder.g = popUpTo.b
                            break
                        }
                        val parent = iterator.next() as n9.v_2
                        val current = navState.g()
                        if (parent == current?.i) {
                            break
                        }
                    }
                }
                return Unit
            }
            25 -> {
                val searchFlow = second as hk0.x0_2
                val editText = first as r1.z0_2
                val newText = argument as String
                // The text state is updated before the flow receives the new value.
                editText.value = newText
                (searchFlow as hk0.p1_2).m(newText)
                return Unit
            }
            26 -> {
                val sourceList = second as nc0.j_2
                val onActionClick = first as (Any?) -> Unit
                val lazyListScope = argument as m0.o
                // The cast requires nc0.d_2, and the item count is that list's size. The number
                // passed to b2.i_2 is a fixed constant.
                val size = (sourceList as nc0.d_2).a.size
                val itemContent = ca0.r2_2(sourceList, 1, onActionClick)
                m0.o.b(lazyListScope, size, b2.i_2(itemContent, true, 1308683973))
                return Unit
            }
            27 -> {
                val onSourcesSelected = second as ((Any?, Any?) -> Any?)?
                val sourcesState = first as kd0.p0_2
                val selectedSources = argument as List<*>
                // A null callback makes this branch a no-op.
                if (onSourcesSelected != null) {
                    val sources: List<Source> = (sourcesState as kd0.e0_2).a.sources
                    onSourcesSelected.invoke(selectedSources, sources)
                }
                return Unit
            }
            28 -> {
                val sheetNode = second as o0.c_2
                val callbacks = first as o0.d_2
                val handler = sheetNode.Z
                if (handler != null) {
                    // Each reference is used once and then nulled, so a second call finds both
                    // null and does nothing.
                    handler.b()
                }
                sheetNode.Z = null
                val job = callbacks.e
                if (job != null) {
                    job.b0(Unit)
                }
                callbacks.e = null
                return Unit
            }
            else -> {
                val sheetHandler = second as o0.f1_2
                // Passes the captured value to `i.i` first, then returns a new f.g_2 that captures
                // the same handler and value, tagged 7.
                sheetHandler.i.i(first)
                return f.g_2(sheetHandler, 7, first)
            }
        }
    }
}
