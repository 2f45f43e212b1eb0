/*
 * Collects independent static helpers in a companion object, plus an abstract base for
 * gesture-handler kinds that subclasses complete with handler creation and config. The helpers
 * form groups that share no state. The reflection helpers toJavaType, computeJavaType and
 * buildParameterizedType call each other recursively to turn Kotlin types into
 * java.lang.reflect.Type. Other groups are typed ReadableMap getters, JSON converters for trait
 * values and for several Gson-read records, Compose functions written with explicit changed-flag
 * arithmetic, and bitmap, media and touch-event builders. The only mutable state they touch lives
 * outside: the coalescing-cookie map passed into obtainTouchEvent and the pending values that
 * setupPaywallView takes from e30.e_2.
 */
package app.interop.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BlurMaskFilter
import android.graphics.Matrix
import android.graphics.Rect
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewParent
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import app.ui.bridge.d7_2
import app.ui.bridge.q5_2
import com.lorreria.lorreria.R
import com.facebook.react.bridge.ColorPropConverter
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.ReadableType
import com.facebook.react.bridge.SoftAssertions
import com.google.android.gms.internal.play_billing.d4_2
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.velnelia.paywall.core.HeliumUserTraitsArgument
import com.velnelia.paywall.ui.HeliumPaywallActivity
import com.velnelia.paywall.ui.HeliumPaywallView
import com.velnelia.paywall.ui.PaywallActivityConfig
import expo.modules.ui.BasicAlertDialogProps
import gi.d8_2
import gi.i6_2
import gi.m3_2
import gi.m5
import gi.n5_2
import gi.t4_2
import java.io.ByteArrayInputStream
import java.lang.reflect.Modifier
import java.lang.reflect.Type
import java.util.Date
import java.util.UUID
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import app.dispatch8.j2_2
import app.interop.util.a_2
import app.interop.util.d0_2
import app.interop.util.f0_2
import app.interop.util.h0_2
import app.interop.util.k0_2
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlin.reflect.KTypeParameter
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.longOrNull
import app.ui2.b5_2
import app.ui2.c2_2
import app.ui2.rg_2
import app.ui2.s2_2
import wh0.p0_2

/**
 * Subclasses supply the identity, kind, enabled state, visibility, handler class and hit rect, and
 * create handlers and delegates; applyHandlerConfig is the one shared behaviour, copying
 * recognised config keys onto a handler.
 */
abstract class InteropUtils {

    companion object {
        /**
         * Maps one type argument to a reflection type. Arguments are always computed with asClass
         * = true, so a primitive argument such as Int becomes java.lang.Integer, as generic
         * arguments must be reference types. The variance decides where the computed type goes in
         * k0_2: IN puts it in the second position, OUT in the first, and INVARIANT returns the
         * type itself.
         */
        @JvmStatic
        fun toJavaType(projection: KTypeProjection): Type {
            // A null variance is the star projection, which carries no type; it maps to the shared
            // k0_2.v and never reaches the !! below.
            val variance = projection.variance ?: return k0_2.v
            // Every non-star projection has a type, so after the star case returns above the !!
            // cannot fail for a well-formed projection.
            val type = projection.type!!
            return when (variance) {
                KVariance.INVARIANT -> computeJavaType(type, true)
                KVariance.IN -> k0_2(null, computeJavaType(type, true))
                KVariance.OUT -> k0_2(computeJavaType(type, true), null)
            }
        }

        /**
         * Walks one step up the view tree and falls back to the tagged parent only when the real
         * parent is null, so a normally attached view always reports its actual parent.
         */
        @JvmStatic
        fun getViewTreeDisjointParent(view: View): ViewParent? {
            val parent = view.parent
            if (parent != null) {
                return parent
            }
            // Views hosted outside the normal hierarchy store their logical parent in a tag.
            val tag = view.getTag(R.id.view_tree_disjoint_parent)
            // A tag of another type, or no tag at all, yields null rather than a cast failure.
            return tag as? ViewParent
        }

        /**
         * Suspends while collecting eventLogger.r with an ag0.y_2 collector built from content and
         * eventLogger; the Nothing return type means the call only ends by throwing, cancellation
         * of the calling coroutine included.
         */
        @JvmStatic
        suspend fun resumeCoroutine(eventLogger: td0.d_2, content: vb0.q0_2): Nothing =
            eventLogger.r.collect(ag0.y_2(content, 0, eventLogger))

        /**
         * Returns the JVM type mapping of param for function f. Two paths pass the parameter's
         * type through ak0.f_2.I before mapping it with xk0.j_2.V; every other path maps the
         * declared type unchanged. overridesWithDifferentNullability compares results of this
         * method for matching sub and super parameters, checking only whether each comes back as
         * qi0.j_2.
         */
        @JvmStatic
        fun resolveBoxedParameterType(f: th0.u_2, param: p0_2): qi0.k_2 {
            // First path: a one-parameter function named "remove" whose container is not a ji0.c_2
            // and which fails qh0.i_2.A. Its own first parameter must map to the INT JVM type. Its
            // overridden function from hi0.e_2.a must sit in the class matched by qh0.o.K.a and
            // take a parameter mapped to java/lang/Object.
            if ((f as wh0.l_2).name.b() == "remove" && f.m0().size == 1) {
                if (ej0.e_2.k(f).p_3() !is ji0.c_2 && !qh0.i_2.A(f)) {
                    val firstParameterType = (f.a_5().m0().first() as wh0.q0_2).type
                    val jvmType = xk0.j_2.V(firstParameterType) as? qi0.j_2
                    // The safe cast lets a parameter that does not map to qi0.j_2 fall through to
                    // the general path below instead of throwing.
                    if (jvmType?.i == fj0.c_2.INT) {
                        val overridden = hi0.e_2.a(f)
                        if (overridden != null) {
                            val overriddenParameterType = (overridden.a_5().m0().first() as wh0.q0_2).type
                            val projection = xk0.j_2.V(overriddenParameterType)
                            val containingClass: th0.l_2 = overridden.p_3()
                            if (ej0.e_2.h(containingClass) == qh0.o.K.a && projection is qi0.i_2 && projection.i == "java/lang/Object") {
                                return xk0.j_2.V(ak0.f_2.I((param as wh0.q0_2).type))
                            }
                        }
                    }
                }
            }
            // The second path applies only to one-parameter functions; any other arity maps the
            // parameter type directly.
            if (f.m0().size != 1) {
                return xk0.j_2.V((param as wh0.q0_2).type)
            }
            val containerFunction = f.p_3() as? th0.f_2
                ?: return xk0.j_2.V((param as wh0.q0_2).type)
            // The first parameter's type must resolve to a th0.f_2 classifier; otherwise
            // parameterClass is null and the direct mapping is used.
            val parameterClass = (f.m0().first() as wh0.q0_2).type.y().i() as? th0.f_2
            // Both conditions must hold for the second path: qh0.i_2.u finds something for the
            // container, and ej0.e_2.g returns the same value for the container and for the
            // parameter's class.
            if (parameterClass == null || qh0.i_2.u(containerFunction) == null ||
                ej0.e_2.g(containerFunction) != ej0.e_2.g(parameterClass)
            ) {
                return xk0.j_2.V((param as wh0.q0_2).type)
            }
            return xk0.j_2.V(ak0.f_2.I((param as wh0.q0_2).type))
        }

        /**
         * Runs the caller's configuration block on a fresh n9.e0_2, copies its fields into the
         * inner builder builder.a and builds an n9.d0_2. A route, when set, takes priority over a
         * numeric destination id.
         */
        @JvmStatic
        fun buildNavOptions(optionsBuilder: Function1<n9.e0_2, Unit>): n9.d0_2 {
            val builder = n9.e0_2()
            optionsBuilder.invoke(builder)
            val navOptionsBuilder = builder.a
            navOptionsBuilder.a = builder.b
            navOptionsBuilder.b = builder.c
            val route = builder.e
            // With a route the numeric id is set to -1 so that only the route identifies the
            // destination; without one, builder.d supplies the id and any route on the inner
            // builder is cleared.
            if (route != null) {
                navOptionsBuilder.d = route
                navOptionsBuilder.c = -1
                navOptionsBuilder.e = builder.f
                navOptionsBuilder.f = builder.g
            } else {
                navOptionsBuilder.c = builder.d
                navOptionsBuilder.d = null
                navOptionsBuilder.e = builder.f
                navOptionsBuilder.f = builder.g
            }
            // Fields e and f are copied the same way in both branches, so only the destination id
            // and the route differ between them.
            val route3 = navOptionsBuilder.d
            if (route3 != null) {
                // The id passed on is the hash of the route behind a fixed prefix, so the same
                // route string always yields the same id, and the -1 set above never reaches the
                // result in this branch.
                val routeId = ("android-app://androidx.navigation/".plus(route3)).hashCode()
                // The route is stored on the built object as h after construction, because the
                // constructor takes only the numeric id.
                return n9.d0_2(
                    navOptionsBuilder.a,
                    navOptionsBuilder.b,
                    routeId,
                    navOptionsBuilder.e,
                    navOptionsBuilder.f,
                    navOptionsBuilder.g,
                    navOptionsBuilder.h,
                ).also { navOptions ->
                    navOptions.h = route3
                }
            } else {
                // Without a route, the id from builder.d is passed through as is and h is left as
                // the constructor set it.
                return n9.d0_2(
                    navOptionsBuilder.a,
                    navOptionsBuilder.b,
                    navOptionsBuilder.c,
                    navOptionsBuilder.e,
                    navOptionsBuilder.f,
                    navOptionsBuilder.g,
                    navOptionsBuilder.h,
                )
            }
        }

        /**
         * Fills a touch event for one MotionEvent, using the object returned by fp.u_2.S.g() when
         * it is non-null and allocating a new one otherwise. The coalescing key comes from a
         * per-gesture counter in touchEventCoalescingKeyHelper.a keyed by gesture start time, so
         * calls for one gesture must arrive in event order: DOWN first, then pointer changes and
         * moves, then UP or CANCEL.
         */
        @JvmStatic
        fun obtainTouchEvent(
            surfaceId: Int,
            viewTag: Int,
            touchEventType: fp.w_2?,
            motionEventToCopy: MotionEvent?,
            gestureStartTime: Long,
            rootViewX: Float,
            rootViewY: Float,
            touchEventCoalescingKeyHelper: fp.v_2,
        ): fp.u_2 {
            var touchEvent = fp.u_2.S.g() as fp.u_2?
            if (touchEvent == null) touchEvent = fp.u_2()
            val motionEvent: MotionEvent = android.support.v4.media.session.b_2.l(motionEventToCopy)
            touchEvent.init(surfaceId, viewTag, motionEvent.eventTime)
            var coalescingKey: Short = 0
            // The assertion is soft, so an uninitialised start time is reported and processing
            // continues with Long.MIN_VALUE truncated to an int key.
            SoftAssertions.assertCondition(gestureStartTime != Long.MIN_VALUE, "Gesture start time must be initialized")
            // Only the low 32 bits of the start time form the key, so two gestures whose start
            // times agree in those bits share one counter.
            val gestureStartTimeInt = gestureStartTime.toInt()
            // Masking with 0xff drops the pointer index bits, so a secondary pointer's down or up
            // matches the plain action codes; 6 is the value of ACTION_POINTER_UP.
            val action = motionEvent.action and 0xff
            // Actions outside the listed ones leave the counter untouched and the key at 0.
            when (action) {
                // A new gesture starts its counter at 0, replacing any counter left under the same
                // key.
                MotionEvent.ACTION_DOWN -> touchEventCoalescingKeyHelper.a.put(gestureStartTimeInt, 0)
                // Each pointer going down or up bumps the counter, so moves before and after the
                // change get different keys. Example: DOWN stores 0, a second finger going down
                // makes it 1, and the next MOVE is keyed 1. A pointer change with no counter for
                // the gesture throws.
                MotionEvent.ACTION_POINTER_DOWN, 6 -> {
                    val cookies = touchEventCoalescingKeyHelper.a
                    val cookie = cookies.get(gestureStartTimeInt, -1)
                    if (cookie == -1) throw RuntimeException("Tried to increment non-existent cookie")
                    cookies.put(gestureStartTimeInt, cookie + 1)
                }
                // UP and CANCEL remove the counter, so a later MOVE for that start time without a
                // new DOWN throws.
                MotionEvent.ACTION_UP -> touchEventCoalescingKeyHelper.a.delete(gestureStartTimeInt)
                MotionEvent.ACTION_MOVE -> {
                    val coalescingData = touchEventCoalescingKeyHelper.a.get(gestureStartTimeInt, -1)
                    if (coalescingData == -1) throw RuntimeException("Tried to get non-existent cookie")
                    // Only the low 16 bits of the counter become the key, so a counter of 65536
                    // wraps to key 0.
                    coalescingKey = (coalescingData and 0xffff).toShort()
                }
                MotionEvent.ACTION_CANCEL -> touchEventCoalescingKeyHelper.a.delete(gestureStartTimeInt)
            }
            // The event keeps its own copy made by MotionEvent.obtain, independent of what happens
            // to motionEvent afterwards.
            val copiedEvent = MotionEvent.obtain(motionEvent)
            touchEvent.d = copiedEvent
            touchEvent.e = touchEventType
            touchEvent.i = coalescingKey
            touchEvent.v = rootViewX
            touchEvent.w = rootViewY
            return touchEvent
        }

        /**
         * Reads a colour that arrives either as a map resolved by ColorPropConverter or as a plain
         * number. Any other value type gives null, and so does any exception while reading, which
         * is logged with the key and message.
         */
        @JvmStatic
        fun getColorOrInt(map: ReadableMap, context: Context, key: String): Int? {
            return try {
                when (map.getType(key)) {
                    ReadableType.Map -> ColorPropConverter.getColor(map.getMap(key), context)
                    ReadableType.Number -> map.getInt(key)
                    else -> null
                }
            } catch (e: Exception) {
                Log.w("ReadableMapExt", "[VelraRel] Could not parse color for key '$key': ${e.message}")
                null
            }
        }

        @JvmStatic
        fun getBooleanOrFalse(map: ReadableMap, key: String): Boolean = getBooleanOrNull(map, key) ?: false

        /**
         * Presence and non-null are checked before delegating, so a missing or null key returns
         * null without reaching the exception path of getColorOrInt.
         */
        @JvmStatic
        fun getColorIfPresent(map: ReadableMap, context: Context, key: String): Int? =
            if (map.hasKey(key) && !map.isNull(key)) getColorOrInt(map, context, key) else null

        /**
         * Returns the "uri" string of a nested imageIconResource map; a missing key, a non-map
         * value or a null map all give null.
         */
        @JvmStatic
        fun getImageIconUri(map: ReadableMap): String? {
            if (map.hasKey("imageIconResource") && map.getType("imageIconResource") == ReadableType.Map) {
                val imageMap = map.getMap("imageIconResource")
                if (imageMap != null) return imageMap.getString("uri")
            }
            return null
        }

        /**
         * Absent keys, null values and values of another type are all reported as null; only an
         * actual boolean value is returned.
         */
        @JvmStatic
        fun getBooleanOrNull(map: ReadableMap, key: String): Boolean? {
            if (!map.hasKey(key) || map.isNull(key)) return null
            return if (map.getType(key) == ReadableType.Boolean) map.getBoolean(key) else null
        }

        /**
         * Same presence check and delegation as getColorIfPresent.
         */
        @JvmStatic
        fun getColorOrNull(map: ReadableMap, context: Context, key: String): Int? =
            if (map.hasKey(key) && !map.isNull(key)) getColorOrInt(map, context, key) else null

        /**
         * Numbers are read as doubles and narrowed to Float, so an integer prop such as 3 comes
         * back as 3.0f and precision beyond Float is lost.
         */
        @JvmStatic
        fun getFloatOrNull(map: ReadableMap, key: String): Float? {
            if (!map.hasKey(key) || map.isNull(key)) return null
            return if (map.getType(key) == ReadableType.Number) map.getDouble(key).toFloat() else null
        }

        /**
         * Returns null for absent, null or non-string values instead of throwing.
         */
        @JvmStatic
        fun getStringOrNull(map: ReadableMap, key: String): String? {
            if (!map.hasKey(key) || map.isNull(key)) return null
            return if (map.getType(key) == ReadableType.String) map.getString(key) else null
        }

        /**
         * Returns data1 unchanged when it has entries; an empty array counts as missing metadata
         * and throws ci0.s_2.
         */
        @JvmStatic
        fun getMetadataData1(metadata: Metadata): Array<String> = metadata.data1.takeIf { it.isNotEmpty() }
            ?: throw ci0.s_2("Metadata is missing: kotlin.Metadata.data1 must not be an empty array", 0)

        /**
         * A null result from getString becomes an IllegalArgumentException naming the key.
         */
        @JvmStatic
        fun getStringOrThrow(map: ReadableMap, key: String): String {
            return map.getString(key) ?: throw IllegalArgumentException("[VelraRel] $key property must not be null.")
        }

        /**
         * Encodes a trait value as a two-field JSON object, "t" holding a short type tag and "v"
         * the value; for example the string "pro" becomes {"t":"s","v":"pro"}. Dates are stored as
         * epoch milliseconds under "dt", and arrays ("a") and maps ("c") encode each element
         * recursively. fromJsonElement reads the same tags back, and a subclass not listed here
         * throws pg0.o.
         */
        @JvmStatic
        fun toJsonElement(arg: HeliumUserTraitsArgument): kotlinx.serialization.json.JsonObject = when (arg) {
            is e30.j1_2 -> kotlinx.serialization.json.JsonObject(
                mapOf("t" to JsonPrimitive("s"), "v" to JsonPrimitive(arg.b))
            )

            is e30.h1_2 -> kotlinx.serialization.json.JsonObject(
                mapOf("t" to JsonPrimitive("i"), "v" to JsonPrimitive(arg.b))
            )

            is e30.i1_2 -> kotlinx.serialization.json.JsonObject(
                mapOf("t" to JsonPrimitive("l"), "v" to JsonPrimitive(arg.b))
            )

            is e30.g1_2 -> kotlinx.serialization.json.JsonObject(
                mapOf("t" to JsonPrimitive("d"), "v" to JsonPrimitive(arg.b))
            )

            is e30.c1_2 -> kotlinx.serialization.json.JsonObject(
                mapOf("t" to JsonPrimitive("b"), "v" to JsonPrimitive(arg.b))
            )

            is e30.f1_2 -> kotlinx.serialization.json.JsonObject(
                mapOf("t" to JsonPrimitive("dt"), "v" to JsonPrimitive(arg.b.time))
            )

            is e30.b1_2 -> kotlinx.serialization.json.JsonObject(
                mapOf(
                    "t" to JsonPrimitive("a"),
                    "v" to JsonArray(arg.b.map {
                        // Each list element goes through this same function, so an unsupported
                        // element anywhere inside aborts the whole encoding.
                        toJsonElement(it)
                    })
                )
            )

            is e30.e1_2 -> kotlinx.serialization.json.JsonObject(
                mapOf(
                    "t" to JsonPrimitive("c"),
                    "v" to kotlinx.serialization.json.JsonObject(arg.b.mapValues {
                        // Map keys are kept as they are; only the values are encoded.
                        toJsonElement(it.value)
                    })
                )
            )

            else -> throw pg0.o(0)
        }

        // Retries the CAS for as long as the field still holds the expected value.
        @JvmStatic
        fun AtomicReferenceFieldUpdater<d4_2, Any?>.compareAndSetLoop(obj: d4_2?, expect: Any?, update: Any?): Boolean {
            // Returns true after the first successful swap, and false once the field holds
            // anything other than expect, without changing it.
            do {
                if (compareAndSet(obj, expect, update)) return true
            } while (get(obj) === expect || get(obj) === expect)
            return false
        }

        /**
         * Draws an alert dialog through the composer directly. The changed flags hold one slot per
         * argument: the receiver in 0x6, props in 0x30 and onDismissRequest in 0x180. A slot the
         * caller left at zero is filled here with 4, 32 or 256 when the composer check returns
         * true, or with 2, 16 or 128 when it returns false.
         */
        @JvmStatic
        fun n80.s_2.BasicAlertDialogContent(
            props: BasicAlertDialogProps,
            onDismissRequest: Function0<Unit>,
            composer: r1.m_2,
            changed: Int,
        ) {
            val stackingComposer = composer as r1.h0_2
            stackingComposer.d0(-1141851281)
            // The 8 bit of changed decides whether f or h inspects the receiver; either way the
            // slot receives 4 or 2.
            var scopeChanged = if ((changed and 6) == 0) {
                (if (if ((changed and 8) == 0) stackingComposer.f(this) else stackingComposer.h(this)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                scopeChanged = scopeChanged or (if (stackingComposer.h(props)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                scopeChanged = scopeChanged or (if (stackingComposer.h(onDismissRequest)) 256 else 128)
            }
            // 146 is 2 + 16 + 128, so the body is skipped only when all three slots hold the
            // false-result values, the 0x1 bit is clear and E() returns true.
            if ((scopeChanged and 0x93) == 146 && stackingComposer.E()) {
                stackingComposer.V()
            } else {
                stackingComposer.b0(5004770)
                // The dismiss wrapper is rebuilt only when onDismissRequest's slot equals 256 or
                // the slot still holds the r1.l_2.a marker, so an unchanged callback keeps the
                // same wrapper object on later passes.
                val callbackChanged = (scopeChanged and 0x380) == 256
                var callbackSlot = stackingComposer.P()
                if (callbackChanged || callbackSlot === r1.l_2.a) {
                    callbackSlot = be0.h_2(onDismissRequest, 2)
                    stackingComposer.m0(callbackSlot)
                }
                val callback = callbackSlot as Function0<Unit>
                // p(false) closes the group opened by b0(5004770); each b0 in these functions is
                // paired with one p before the next sibling call.
                stackingComposer.p(false)
                val dismissOnBackPress = props.properties.dismissOnBackPress
                val dismissOnClickOutside = props.properties.dismissOnClickOutside
                val usePlatformDefaultWidth = props.properties.usePlatformDefaultWidth
                val decorFitsSystemWindows = props.properties.decorFitsSystemWindows
                // The receiver's c, b and d values feed q5_2.b together with the props' modifiers
                // to build the modifier chain.
                val modifiers = q5_2.b(props.modifiers, this.c, this.b, this.d, stackingComposer, 64)
                l1.i_2.d(
                    callback,
                    modifiers,
                    j4.r_2(dismissOnBackPress, dismissOnClickOutside, usePlatformDefaultWidth, decorFitsSystemWindows, 228),
                    b2.j_2.e(-1536362891, ca0.v_2(this, 0), stackingComposer),
                    stackingComposer,
                    3072
                )
            }

            // t() runs after both branches, so a skipped pass and a full pass alike attach a1.u_2
            // built from the original arguments and the caller's changed value rather than
            // scopeChanged.
            val scopeUpdate = stackingComposer.t()
            if (scopeUpdate != null) {
                scopeUpdate.d = a1.u_2(changed, 4, this, props, onDismissRequest)
            }
        }

        /**
         * Shows ticket details through y.w_2.c, always visible, with an enter transition chained
         * from three specs and an exit transition chained from three others. Unlike the dialog
         * above, the argument slots are ORed into changed without checking whether the caller
         * already filled them.
         */
        @JvmStatic
        fun TicketDetailContent(
            ticketDetailState: of0.o,
            onClick: Function0<Unit>,
            modifier: h2.s_2?,
            composer: r1.m_2,
            changed: Int,
        ) {
            val stackingComposer = composer as r1.h0_2
            stackingComposer.d0(1861461937)
            val scopeChanged = changed or (if (stackingComposer.h(ticketDetailState)) 4 else 2) or
                (if (stackingComposer.h(onClick)) 32 else 16) or
                (if (stackingComposer.f(modifier)) 2048 else 1024)
            // 1170 is 0x492 = 1024 + 128 + 16 + 2. This function sets 2, 16 and 1024 for arguments
            // reported as the same, but nothing here sets 128, so skipping also needs that bit
            // from the caller's changed.
            if ((scopeChanged and 0x493) == 1170 && stackingComposer.E()) {
                stackingComposer.V()
            } else {
                // The Android Context read from the composition local goes into the content lambda
                // together with onClick and the state.
                val context = stackingComposer.j(AndroidCompositionLocals_androidKt.b) as Context
                val fadeIn = y.i0_2.c(z.c_2.z(1000, 0, null, 6), 12)
                val slideSpec = z.c_2.z(1000, 500, null, 4)
                stackingComposer.b0(-90870824)
                // Both easing lambdas are created once and stored in their slots; later passes
                // reuse them because they are only rebuilt while the slot holds the empty marker.
                var slotEnter = stackingComposer.P()
                val emptySlot = r1.l_2.a
                if (slotEnter === emptySlot) {
                    slotEnter = nd0.y_2(26)
                    stackingComposer.m0(slotEnter)
                }
                val easingAdd = slotEnter as Function1<Int, Int>
                stackingComposer.p(false)
                val scopeEnter = fadeIn.a(y.i0_2.n(easingAdd, slideSpec))
                    .a(y.i0_2.e(z.c_2.z(1000, 500, null, 4), 0.0f, 2))
                val exitSpec = z.c_2.z(1000, 0, null, 6)
                stackingComposer.b0(-90860840)
                var slotExit = stackingComposer.P()
                if (slotExit === emptySlot) {
                    slotExit = nd0.y_2(27)
                    stackingComposer.m0(slotExit)
                }
                val easingSub = slotExit as Function1<Int, Int>
                stackingComposer.p(false)
                val scopeExit = y.i0_2.q(easingSub, exitSpec)
                    .a(y.i0_2.f(z.c_2.z(1000, 0, null, 6), 0.0f, 2))
                    .a(y.i0_2.k(z.c_2.z(1000, 500, null, 4), 12))
                // The flags move modifier's slot from 0x1c00 down to 0x70, its place as the second
                // argument; a modifier flagged 2048 becomes 2048 shr 6 = 32. The fixed 0x30186
                // covers the other arguments.
                y.w_2.c(
                    true,
                    modifier,
                    scopeEnter,
                    scopeExit,
                    null,
                    b2.j_2.e(-915811879, be0.k_2(onClick, ticketDetailState, context, 6), stackingComposer),
                    stackingComposer,
                    0x30186 or ((scopeChanged shr 6) and 0x70),
                    16
                )
            }

            val scopeUpdate = stackingComposer.t()
            if (scopeUpdate != null) {
                scopeUpdate.d = a1.n(ticketDetailState, onClick, modifier, changed, 24)
            }
        }

        /**
         * Shows the ended-conversation state on a full-width container whose colour comes from the
         * current colour scheme. The modifier slot is forced to 6, so the incoming modifier is
         * never compared, and a full pass draws with h2.p_2.d rather than modifier.
         */
        @JvmStatic
        fun ConversationEndedContent(
            modifier: h2.s_2?,
            function: Function0<Unit>?,
            conversationEndedUiState: kd0.r_2,
            composer: r1.m_2,
            changed: Int,
        ) {
            val stackingComposer = composer as r1.h0_2
            stackingComposer.d0(-517544614)
            val usedModifier: h2.s_2?
            val scopeChangedValue = changed or 6 or (if (stackingComposer.h(function)) 32 else 16) or
                (if (stackingComposer.f(conversationEndedUiState)) 256 else 128)
            // With 6 in the first slot, 6 and 0x93 leaves 2, so matching 146 (2 + 16 + 128)
            // depends only on function and the UI state reporting no change.
            if ((scopeChangedValue and 0x93) == 146 && stackingComposer.E()) {
                stackingComposer.V()
                // usedModifier records what is handed to a1.n below: the caller's modifier after a
                // skipped pass, h2.p_2.d after a full pass.
                usedModifier = modifier
            } else {
                val defaultModifier = h2.p_2.d
                val fillMax = j2_2.e(defaultModifier, 1.0f)
                stackingComposer.b0(159743073)
                // The colours are read inside their own b0/p group, and their g.a colour becomes
                // the container colour state passed to c2_2.c.
                val currentColors = stackingComposer.j(yf0.g_2.a) as yf0.f_2
                stackingComposer.p(false)
                val containerColorState = c2_2.N(currentColors.g.a, 0L, stackingComposer, 0, 14)
                val composable = b2.j_2.e(
                    -676087732,
                    be0.l_2(conversationEndedUiState, 2, function),
                    stackingComposer
                )
                c2_2.c(fillMax, o2.d0_2.b, containerColorState, null, null, composable, stackingComposer, 196656, 24)
                usedModifier = defaultModifier
            }

            val scopeUpdate = stackingComposer.t()
            if (scopeUpdate != null) {
                scopeUpdate.d = a1.n(changed, 1, usedModifier, function, conversationEndedUiState)
            }
        }

        /**
         * Lays out a full-width column holding the title text, a spacer and a close button that
         * calls onStopUploading. title uses slot 0x6 and the callback slot 0x30, each filled only
         * when the caller left it at zero.
         */
        @JvmStatic
        fun UploadingBanner(
            title: String,
            onStopUploading: Function0<Unit>,
            composer: r1.m_2,
            changed: Int,
        ) {
            val stackingComposer = composer as r1.h0_2
            stackingComposer.d0(-1826067636)
            val titleChanged = if ((changed and 6) == 0) {
                changed or (if (stackingComposer.f(title)) 4 else 2)
            } else {
                changed
            }
            val scopeChanged = if ((changed and 0x30) == 0) {
                titleChanged or (if (stackingComposer.h(onStopUploading)) 32 else 16)
            } else {
                titleChanged
            }
            // 18 is 16 + 2, the false-result values of the two slots; with 0x1 clear and E() true
            // the body is skipped.
            if ((scopeChanged and 0x13) == 18 && stackingComposer.E()) {
                stackingComposer.V()
            } else {
                val defaultModifier = h2.p_2.d
                val fillMax = j2_2.e(defaultModifier, 1.0f)
                val columnMeasurePolicy = k0.z_2.a(k0.m_2.c, h2.b_2.X, stackingComposer, 0)
                val stackingScopeUniqueKey = java.lang.Long.hashCode(stackingComposer.T)
                val current = stackingComposer.l()
                val parentView = h2.a_2.c(fillMax, stackingComposer)
                val nodeConstructor = i3.g_2.b
                // Emits the column node by hand: f0 opens it, the node is then created with
                // nodeConstructor when S is true or p0 is called otherwise, and the measure
                // policy, local values, key, h entry and modifier are set through r1.g_2. Every
                // child must be emitted before the matching p(true).
                stackingComposer.f0()
                if (stackingComposer.S) {
                    stackingComposer.k(nodeConstructor)
                } else {
                    stackingComposer.p0()
                }
                r1.g_2.F(columnMeasurePolicy, i3.g_2.f, stackingComposer)
                r1.g_2.F(current, i3.g_2.e, stackingComposer)
                r1.g_2.F(stackingScopeUniqueKey, i3.g_2.g, stackingComposer)
                r1.g_2.B(stackingComposer, i3.g_2.h)
                r1.g_2.F(parentView, i3.g_2.d, stackingComposer)
                val startTopPadding = k0.c_2.A(j2_2.e(defaultModifier, 1.0f), 16)
                stackingComposer.b0(-989585502)
                val typography = stackingComposer.j(yf0.n.a) as yf0.m_2
                stackingComposer.p(false)
                // The text receives the title's own slot bits (scopeChanged and 0xe), with 0x30
                // marking the padding modifier in the second slot.
                rg_2.b(
                    title,
                    startTopPadding,
                    0L,
                    0L,
                    null,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    typography.d,
                    stackingComposer,
                    (scopeChanged and 0xe) or 0x30,
                    0,
                    131068
                )
                wf0.h_2.a(6, 0, k0.c_2.C(j2_2.e(defaultModifier, 1.0f), 0.0f, 4, 1), stackingComposer)
                // Shifting by 12 moves onStopUploading's slot from 0x30 to 0x30000, its place as
                // the sixth argument; for example 32 shl 12 = 131072 = 0x20000.
                jb.f_2.b(
                    null,
                    R.drawable.intercom_close,
                    R.string.intercom_stop_upload,
                    0,
                    0L,
                    onStopUploading,
                    stackingComposer,
                    (scopeChanged shl 12) and 0x70000
                )
                // p(true) closes the column node opened by f0 above.
                stackingComposer.p(true)
            }

            val scopeUpdate = stackingComposer.t()
            if (scopeUpdate != null) {
                scopeUpdate.d = d7_2(title, onStopUploading, changed, 17)
            }
        }

        /**
         * Provides three values derived from navController, through q6.a_2.a, n6.d_2.a_3 and
         * ha.a_2.a_3, to everything composed inside, then runs content wrapped with navHost. The
         * provided values are rebuilt from navController on every full pass.
         */
        @JvmStatic
        fun NavigationHost(
            navController: n9.j_2,
            navHost: e2.c_2,
            content: b2.i_2,
            composer: r1.m_2,
            changed: Int,
        ) {
            val stackingComposer = composer as r1.h0_2
            stackingComposer.d0(233973821)
            val combinedChanged = (if (stackingComposer.h(navController)) 4 else 2) or changed or
                (if (stackingComposer.h(navHost)) 32 else 16)
            // As in the dialog, 146 requires navController, navHost and the caller's third slot to
            // carry 2, 16 and 128.
            if ((combinedChanged and 0x93) == 146 && stackingComposer.E()) {
                stackingComposer.V()
            } else {
                r1.g_2.b(
                    arrayOf<pl.a_2>(
                        q6.a_2.a.a(navController),
                        n6.d_2.a_3.a(navController),
                        ha.a_2.a_3.a(navController)
                    ),
                    b2.j_2.e(1808964477, aj0.b_2(navHost, 13, content), stackingComposer),
                    stackingComposer,
                    56
                )
            }

            val scopeUpdate = stackingComposer.t()
            if (scopeUpdate != null) {
                scopeUpdate.d = a1.n(changed, 21, navController, navHost, content)
            }
        }

        /**
         * Gets the o9.a_2 view model for the current store owner, creating it through the cached
         * initializer when needed, points it at navHost and hands its c value and content to
         * navHost.a. A missing store owner throws IllegalStateException with no fallback.
         */
        @JvmStatic
        fun ViewModelProvider(
            navHost: e2.c_2,
            content: b2.i_2,
            composer: r1.m_2,
            changed: Int,
        ) {
            val stackingComposer = composer as r1.h0_2
            stackingComposer.d0(832919318)
            val combinedChanged = (if (stackingComposer.h(navHost)) 4 else 2) or changed or
                (if (stackingComposer.h(content)) 32 else 16)
            if ((combinedChanged and 0x13) == 18 && stackingComposer.E()) {
                stackingComposer.V()
            } else {
                // The initializer lambda is created once and reused, so the key built from it
                // stays the same across passes.
                var callbackSlot = stackingComposer.P()
                if (callbackSlot === r1.l_2.a) {
                    callbackSlot = nd0.y_2(8)
                    stackingComposer.m0(callbackSlot)
                }
                val initializer = callbackSlot as Function1<Any?, Any?>
                val viewModelStoreOwner = q6.a_2.a(stackingComposer)
                    ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                val kotlinClass = o9.a_2::class
                val viewModelKey = la.c_2(10)
                viewModelKey.x(o9.a_2::class, initializer)
                // Owners that are androidx.lifecycle.l_2 supply their own g() value as the fifth
                // argument; other owners get p6.a_2.b.
                val viewModel = l10.d0_2.G(
                    kotlinClass,
                    viewModelStoreOwner,
                    null,
                    viewModelKey.F(),
                    if (viewModelStoreOwner is androidx.lifecycle.l_2) viewModelStoreOwner.g() else p6.a_2.b,
                    stackingComposer
                ) as o9.a_2
                // d is reassigned on every full pass, so the view model always refers to the
                // navHost from the latest pass.
                viewModel.d = s2_2(navHost)
                // navHost's slot bits shift left by 6 into 0x380, so 4 becomes 256, while
                // content's 0x70 bits stay where they are.
                navHost.a(viewModel.c, content, stackingComposer, ((combinedChanged shl 6) and 0x380) or (combinedChanged and 0x70))
            }

            val scopeUpdate = stackingComposer.t()
            if (scopeUpdate != null) {
                scopeUpdate.d = b5_2(navHost, content, changed, 23)
            }
        }

        /**
         * Builds a readable name for a reflection type: non-array classes give their binary name
         * and non-class types their toString. For arrays the sequence starts with the array class
         * and steps with h0_2.d until it yields null; its last element supplies the base name and
         * "[]" is repeated once per element, the starting class included.
         */
        @JvmStatic
        fun getTypeName(type: Type): String = when (type) {
            is Class<*> -> if (type.isArray) {
                val unwrapped = generateSequence<Type>(type, h0_2.d as (Type) -> Type?)
                (unwrapped.last() as Class<*>).name + "[]".repeat(unwrapped.count())
            } else type.name
            else -> type.toString()
        }

        /**
         * Prepares a paywall view for one presentation: load parameters come from config, a
         * background is picked, the view's manager view.i is reconfigured with a new session,
         * triple-tap handling is wired when enabled, and a queued event is delivered. Pending
         * values in e30.e_2 are taken with getAndSet(null), so each queued transform or event is
         * used by one setup call only.
         */
        @JvmStatic
        fun setupPaywallView(
            view: HeliumPaywallView,
            config: PaywallActivityConfig,
            viewType: r30.q_2,
            navigationDispatcher: j30.h_2,
            eventOwner: androidx.lifecycle.y_2,
            secondTryListener: HeliumPaywallActivity?,
        ) {
            // The transform taken here goes into toLoadParameters; a concurrent setup sees null.
            val pendingTransform = e30.e_2.d.getAndSet(null) as Function1<Any?, Unit>?
            val sdkConfig = e30.e_2.h
            val parameters = config.toLoadParameters(viewType, sdkConfig.q, pendingTransform)
            val trigger = parameters.a
            view.V = trigger
            view.x = false
            val visibleManager = view.i
            // The background comes from the paywall info found for the trigger. f40.g_2.b on the
            // manager's a_3 selects between its b and a variants, and a missing manager, paywall
            // info or variant set yields null.
            val background = if (visibleManager != null) {
                val paywallInfo = visibleManager.e.z(trigger).a?.a
                val backgrounds = paywallInfo?.h
                if (backgrounds != null) {
                    if (f40.g_2.b(visibleManager.a_3)) {
                        backgrounds.b
                    } else {
                        backgrounds.a
                    }
                } else {
                    null
                }
            } else {
                null
            }
            view.W = background
            val backgroundValue = background?.a
            // Only a background with a non-null value goes through eq.a_2.f; otherwise the view
            // gets opaque black (-16777216, 0xFF000000) when f40.g_2.b(context) is true and opaque
            // white (-1) when it is false.
            if (background != null && backgroundValue != null) {
                eq.a_2.f(view, backgroundValue)
            } else {
                val context = view.context
                val color = if (f40.g_2.b(context)) {
                    -16777216
                } else {
                    -1
                }
                view.setBackgroundColor(color)
            }
            view.U = navigationDispatcher
            val loadParameters = view.i
            val managerView = if (loadParameters != null) {
                val context2 = view.context
                // h(null) is called on the previous o_2 and p before those fields are replaced
                // below, and the t and u flags are reset to false.
                loadParameters.o_2?.h(null)
                loadParameters.p?.h(null)
                loadParameters.l = parameters.b
                loadParameters.r = navigationDispatcher
                loadParameters.s = parameters.d
                loadParameters.t = false
                loadParameters.u = false
                val triggerStr = parameters.a
                val sessionFlag = parameters.b
                // Each setup gets a fresh random session id, stored with the trigger and session
                // flag in a new e30.w1_2 holder that i40.y_2 and the g0.w_2 task share.
                val sessionId = UUID.randomUUID().toString()
                val holder = e30.w1_2()
                holder.d = e30.v1_2(sessionId, triggerStr, sessionFlag, null)
                loadParameters.v = holder
                loadParameters.m = i40.y_2(
                    loadParameters.a_3,
                    loadParameters.b,
                    loadParameters.c,
                    parameters.e,
                    loadParameters.e,
                    holder
                )
                // The j40.e_2 built here becomes managerView and is assigned to view.v; without a
                // manager view.v is null and no tap hook is attached.
                val gestureHandler = j40.e_2(context2, loadParameters.b)
                loadParameters.q = gestureHandler
                loadParameters.o_2 = ek0.e0_2.y(
                    loadParameters.g,
                    null,
                    null,
                    g0.w_2(loadParameters, parameters, navigationDispatcher, holder, null),
                    3
                )
                gestureHandler
            } else {
                null
            }
            view.v = managerView
            if (managerView != null) {
                // The triple-tap hook is attached only when sdkConfig.n is set, or when m and l
                // are both set.
                if (sdkConfig.n || (sdkConfig.m && sdkConfig.l)) {
                    val currentManagerView = view.v
                    if (currentManagerView != null) {
                        lm0.b_2.O(
                            currentManagerView,
                            a1.z_2(0, view, HeliumPaywallView::class.java, "handleTripleTap", "handleTripleTap()V", 0, 8)
                        )
                    }
                }
            }
            // a0 is set and j40.w_2.a runs only after view.v and the background are in place.
            view.a0 = true
            j40.w_2.a(view)
            if (secondTryListener != null) {
                val loadParameters2 = view.i
                if (loadParameters2 != null) {
                    loadParameters2.k = secondTryListener
                }
            }
            // A queued event is handed to eventOwner through e30.e_2.a().r after the view is
            // configured; with none queued nothing is dispatched.
            val pendingEvent = e30.e_2.b.getAndSet(null) as r30.c_2?
            if (pendingEvent != null) {
                e30.e_2.a().r(eventOwner, pendingEvent)
            }
        }

        /**
         * Builds a b7.p_2 for the byte range rangedUri within a representation. The uri is
         * rangedUri.c resolved against baseUrl, and start and length come from rangedUri.a and b.
         * The cache key is representation.b() when non-null, otherwise the same relative path
         * resolved against the first entry of representation.e, which must then exist.
         */
        @JvmStatic
        fun buildMediaItem(
            representation: j7.m_2,
            baseUrl: String,
            rangedUri: j7.j_2,
            flags: Int,
        ): b7.p_2 {
            val uri = y6.e_2.j(baseUrl, rangedUri.c)
            val start = rangedUri.a
            val length = rangedUri.b
            val cacheKey = representation.b()
                ?: y6.e_2.j((representation.e[0] as j7.b_2).a, rangedUri.c).toString()
            // The uri check runs before construction, with a message naming the uri.
            d30.h_2.r(uri, "The uri must be set.")
            return b7.p_2(
                uri,
                0L,
                1,
                null,
                ev.j2_2.y,
                start,
                length,
                cacheKey,
                flags
            )
        }

        /**
         * Converts a Kotlin type to a reflection type. A type parameter is wrapped in d0_2, and
         * any classifier that is neither a KClass nor a KTypeParameter throws. asClass picks the
         * boxed or the plain class, so Int gives java.lang.Integer with true and int with false.
         * Generic non-array classes go through buildParameterizedType with their arguments.
         */
        @JvmStatic
        fun computeJavaType(type: KType, asClass: Boolean): Type {
            val classifier = type.classifier
            if (classifier is KTypeParameter) return d0_2(classifier)
            if (classifier !is KClass<*>) throw UnsupportedOperationException("Unsupported type classifier: $type")
            val jClass: Class<*> = if (asClass) classifier.javaObjectType else classifier.java
            val args = type.arguments
            if (args.isNotEmpty()) {
                if (!jClass.isArray) {
                    return buildParameterizedType(args, jClass)
                }
                // Primitive-component arrays are returned as jClass directly, whatever their
                // arguments.
                if (!jClass.componentType.isPrimitive) {
                    val projection = args.singleOrNull()
                        ?: throw IllegalArgumentException("kotlin.Array must have exactly one type argument: $type")
                    // A star (null) or IN projection computes no component and returns jClass;
                    // INVARIANT and OUT compute the component with asClass = false.
                    when (projection.variance) {
                        null, KVariance.IN -> {}
                        KVariance.INVARIANT, KVariance.OUT -> {
                            val componentType = computeJavaType(projection.type!!, false)
                            // A component that is a plain Class leaves jClass as the answer; only
                            // a generic component, such as List<String> in Array<List<String>>, is
                            // wrapped in a_2.
                            if (componentType !is Class<*>) {
                                return a_2(componentType)
                            }
                        }
                    }
                }
            }
            return jClass
        }

        /**
         * Sets paint's colour to o2.t_2.b and applies blend mode, filter quality and mask filter,
         * each set bit of defaultsMask replacing an argument with its default: bit 2 forces blend
         * mode 3, bit 4 drops the filter, bit 8 selects quality 0 instead of 1. Example:
         * defaultsMask 6 gives blend mode 3, no mask filter and quality 1. The same paint object
         * is returned.
         */
        @JvmStatic
        fun applyBlurMask(
            paint: o2.g_2,
            blendMode: Int,
            blurMaskFilter: BlurMaskFilter?,
            defaultsMask: Int,
        ): o2.g_2 {
            val color = o2.t_2.b
            val resolvedBlendMode = if ((defaultsMask and 2) != 0) 3 else blendMode
            val resolvedFilter = if ((defaultsMask and 4) != 0) null else blurMaskFilter
            val filterQuality = if ((defaultsMask and 8) != 0) 0 else 1
            paint.e(color)
            paint.d(resolvedBlendMode)
            paint.l(filterQuality)
            // The mask filter goes onto the object returned by o2.d0_2.s(paint), and a null
            // resolvedFilter is passed through as null.
            o2.d0_2.s(paint).setMaskFilter(resolvedFilter)
            return paint
        }

        // Parses a "num/den,num/den,num/den" degrees/minutes/seconds triple into decimal degrees.
        @JvmStatic
        fun parseGpsCoordinate(s: String): Float {
            // Fewer than three parts or a component without "/" throws IndexOutOfBoundsException,
            // and non-numeric text throws NumberFormatException.
            val parts = s.split(",", limit = 3)
            val degreeComponents = parts[0].split("/", limit = 2)
            val degrees = degreeComponents[0].toDouble() / degreeComponents[1].toDouble()
            val minuteComponents = parts[1].split("/", limit = 2)
            val minutes = minuteComponents[0].toDouble() / minuteComponents[1].toDouble()
            val secondComponents = parts[2].split("/", limit = 2)
            val seconds = secondComponents[0].toDouble() / secondComponents[1].toDouble()
            // Example: "51/1,30/1,36/1" gives 51 + 30/60 + 36/3600 = 51.51. A zero denominator
            // produces Infinity or NaN rather than an exception because the division is done in
            // doubles.
            return (seconds / 3600.0 + (minutes / 60.0 + degrees)).toFloat()
        }

        /**
         * Builds an f0_2 from a class and its Kotlin type arguments, which list the innermost
         * class's arguments first and the enclosing classes' after them. Top-level classes get no
         * owner, static nested classes get the raw outer class as owner, and inner classes get an
         * owner built recursively from the remaining arguments.
         */
        @JvmStatic
        fun buildParameterizedType(arguments: List<KTypeProjection>, mostInnerClass: Class<*>): f0_2 {
            val outerClass = mostInnerClass.declaringClass
            if (outerClass == null) {
                val types = arguments.map { toJavaType(it) }
                return f0_2(mostInnerClass, null, types)
            }

            if (Modifier.isStatic(mostInnerClass.modifiers)) {
                val types = arguments.map { toJavaType(it) }
                return f0_2(mostInnerClass, outerClass, types)
            }

            // Example: for Outer<A>.Inner<B> the arguments are [B, A]; Inner has one type
            // parameter, so [A] builds the owner Outer<A> and [B] becomes Inner's own argument.
            val innerCount = mostInnerClass.typeParameters.size
            val argumentsOfOuterClass = arguments.subList(innerCount, arguments.size)
            val outerClassType = buildParameterizedType(argumentsOfOuterClass, outerClass)
            val typesOfInnerClass = arguments.subList(0, innerCount)
            val argumentTypes = typesOfInnerClass.map { toJavaType(it) }
            return f0_2(mostInnerClass, outerClassType, argumentTypes)
        }

        /**
         * Combines the pager's page and fractional offset into one value scaled by n(): the value
         * read through d.i times n(), plus fh0.c_2.c applied to the value read through d.v times
         * n(). Example: page 2, fraction 0.25 and n() of 400 give 800 plus fh0.c_2.c(100.0f). The
         * page product is computed as Long, so it cannot overflow Int.
         */
        @JvmStatic
        fun computeOffset(pagerState: q0.z_2): Long {
            val pageOffset = (pagerState.d.i as r1.f1_2).f().toLong() * pagerState.n()
            val fractionOffset = fh0.c_2.c((pagerState.d.v as r1.e1_2).f() * pagerState.n())
            return fractionOffset + pageOffset
        }

        /**
         * Decodes the first i bytes of bs into a bitmap, downsampled when maxSize is not -1, and
         * rotated according to the orientation code read from the bytes. Downsampling first
         * decodes only the bounds, then halves the longer side until it fits.
         */
        @JvmStatic
        fun decodeSampledBitmap(bs: ByteArray, i: Int, maxSize: Int): Bitmap {
            var options: BitmapFactory.Options? = null
            if (maxSize != -1) {
                options = BitmapFactory.Options()
                options.inJustDecodeBounds = true
                BitmapFactory.decodeByteArray(bs, 0, i, options)
                // Example: a 4000×3000 image with maxSize 1000 halves 4000 to 2000 (inSampleSize
                // 2) and then to 1000 (inSampleSize 4); 1000 is not above 1000, so the loop stops
                // at 4. The sample size only ever takes powers of two.
                var sampleSize = options.outWidth.coerceAtLeast(options.outHeight)
                options.inJustDecodeBounds = false
                var inSampleSize = 1
                options.inSampleSize = inSampleSize
                while (sampleSize > maxSize) {
                    val shiftResult = options.inSampleSize
                    val nextSize = sampleSize / 2
                    inSampleSize = shiftResult shl 1
                    options.inSampleSize = inSampleSize
                    sampleSize = nextSize
                }
            }
            // With maxSize -1 the options stay null and the full-size image is decoded.
            val bitmap = BitmapFactory.decodeByteArray(bs, 0, i, options)
            val key = 1
            options?.inSampleSize = key
            val s1 = "Could not decode image data"
            // A null result from the decoder throws with the message above.
            if (bitmap == null) throw v6.n0_2.a(IllegalStateException(), s1)
            val exif = ByteArrayInputStream(bs).use { stream ->
                g6.h_2(stream)
            }
            val orientation = exif.e(1, "Orientation")
            // Codes 6 and 7 rotate by 90 degrees, 8 and 5 by 270, and 3 and 4 by 180; any other
            // code leaves the bitmap as decoded.
            val rotation = when (orientation) {
                6, 7 -> 90
                8, 5 -> 270
                3, 4 -> 180
                else -> 0
            }
            if (rotation != 0) {
                val matrix = Matrix()
                val float = rotation.toFloat()
                matrix.postRotate(float)
                val w = bitmap.width
                val h = bitmap.height
                // The rotated copy covers the whole source bitmap, with filtering off for the
                // transform.
                return Bitmap.createBitmap(
                    bitmap,
                    0,
                    0,
                    w,
                    h,
                    matrix,
                    false)
            }
            return bitmap
        }

        /**
         * Reverses toJsonElement: reads the tag in "t" and the value in "v" and rebuilds the
         * matching trait. Anything it cannot read, whether a non-object, a missing field, an
         * unknown tag or a value of the wrong JSON type, gives null instead of throwing. Example:
         * {"t":"i","v":3000000000} gives null because the number does not fit an Int.
         */
        @JvmStatic
        fun fromJsonElement(element: JsonElement): HeliumUserTraitsArgument? {
            val obj = element as? kotlinx.serialization.json.JsonObject ?: return null
            val typeTag = obj["t"] as? JsonPrimitive ?: return null
            val tag = typeTag.contentOrNull ?: return null
            val v = obj["v"] ?: return null

            return when (tag) {
                "s" -> {
                    val primitive = v as? JsonPrimitive
                    primitive?.contentOrNull?.let {
                        e30.j1_2(it)
                    }
                }
                "i" -> {
                    val primitive = v as? JsonPrimitive
                    primitive?.intOrNull?.let {
                        e30.h1_2(it)
                    }
                }
                "l" -> {
                    val primitive = v as? JsonPrimitive
                    primitive?.longOrNull?.let {
                        e30.i1_2(it)
                    }
                }
                "d" -> {
                    val primitive = v as? JsonPrimitive
                    primitive?.doubleOrNull?.let {
                        e30.g1_2(it)
                    }
                }
                "b" -> {
                    val primitive = v as? JsonPrimitive
                    primitive?.booleanOrNull?.let {
                        e30.c1_2(it)
                    }
                }
                "dt" -> {
                    // Dates are rebuilt from epoch milliseconds, the form toJsonElement writes.
                    val primitive = v as? JsonPrimitive
                    primitive?.longOrNull?.let {
                        e30.f1_2(Date(it))
                    }
                }
                "c" -> {
                    val nested = v as? kotlinx.serialization.json.JsonObject
                    if (nested == null) {
                        null
                    } else {
                        // Entries go into a LinkedHashMap, keeping the JSON object's key order.
                        val map = LinkedHashMap<String, HeliumUserTraitsArgument>()
                        for ((key, value) in nested) {
                            // One unreadable entry invalidates the whole object.
                            map[key] = fromJsonElement(value) ?: return null
                        }
                        e30.e1_2(map)
                    }
                }
                "a" -> {
                    val array = v as? JsonArray
                    if (array == null) {
                        null
                    } else {
                        val list = ArrayList<HeliumUserTraitsArgument>(array.size)
                        for (item in array) {
                            // One unreadable item invalidates the whole array.
                            list.add(fromJsonElement(item) ?: return null)
                        }
                        e30.b1_2(list)
                    }
                }
                else -> null
            }
        }

        /**
         * Returns true when a ji0.e_2 sub-descriptor and a th0.u_2 super-descriptor disagree, at
         * some parameter position, on whether resolveBoxedParameterType yields a qi0.j_2.
         * Parameters are compared pairwise in order, and zip stops at the shorter list. Any other
         * pair of descriptor kinds gives false.
         */
        @JvmStatic
        fun overridesWithDifferentNullability(superDescriptor: th0.b_2, subDescriptor: th0.b_2): Boolean {
            if (subDescriptor is ji0.e_2 && superDescriptor is th0.u_2) {
                subDescriptor.m0().size
                superDescriptor.m0().size
                val subParameters = subDescriptor.a_5().m0()
                val superParameters = superDescriptor.a_5().m0()
                for ((subParameter, superParameter) in subParameters.zip(superParameters)) {
                    val subIsPrimitive =
                        resolveBoxedParameterType(subDescriptor as th0.u_2, subParameter as p0_2) is qi0.j_2
                    val superIsPrimitive =
                        resolveBoxedParameterType(superDescriptor, superParameter as p0_2) is qi0.j_2
                    if (subIsPrimitive != superIsPrimitive) {
                        return true
                    }
                }
            }
            return false
        }

        /**
         * Reads the required "count" number. A missing member makes .asLong fail with
         * NullPointerException, and an unreadable value with IllegalStateException or
         * NumberFormatException; each of these is rethrown as JsonParseException with the original
         * as cause. The parse functions below follow the same pattern.
         */
        @JvmStatic
        fun parseCrash(jsonObject: JsonObject): gi.q_2 {
            try {
                val count = jsonObject.get("count").asLong
                return gi.q_2(count)
            } catch (e: IllegalStateException) {
                throw JsonParseException("Unable to parse json into type Crash", e)
            } catch (e: NumberFormatException) {
                throw JsonParseException("Unable to parse json into type Crash", e)
            } catch (e: NullPointerException) {
                throw JsonParseException("Unable to parse json into type Crash", e)
            }
        }

        /**
         * status and error_reason are optional strings matched against the values from l4.d_2.d(4)
         * by comparing d8_2.e or d8_2.c; an absent field becomes 0. quota_reason and clock_drift
         * stay null when absent.
         */
        @JvmStatic
        fun parseProfiling(jsonObject: JsonObject): gi.r1_2 {
            try {
                val status = jsonObject.get("status")?.asString?.let { statusString ->
                    l4.d_2.d(4).first { d8_2.e(it) == statusString }
                } ?: 0
                val errorReason = jsonObject.get("error_reason")?.asString?.let { reasonString ->
                    l4.d_2.d(4).first { d8_2.c(it) == reasonString }
                } ?: 0
                val quotaReason = jsonObject.get("quota_reason")?.asString
                val clockDrift = jsonObject.get("clock_drift")?.asNumber
                return gi.r1_2(status, errorReason, quotaReason, clockDrift)
            } catch (e: IllegalStateException) {
                throw JsonParseException("Unable to parse json into type Profiling", e)
            } catch (e: NumberFormatException) {
                throw JsonParseException("Unable to parse json into type Profiling", e)
            } catch (e: NullPointerException) {
                throw JsonParseException("Unable to parse json into type Profiling", e)
            }
        }

        /**
         * duration and start are both required longs; either one missing fails as
         * NullPointerException and is wrapped.
         */
        @JvmStatic
        fun parseConnect(jsonObject: JsonObject): m3_2 {
            try {
                val duration = jsonObject.get("duration").asLong
                val start = jsonObject.get("start").asLong
                return m3_2(duration, start)
            } catch (e: IllegalStateException) {
                throw JsonParseException("Unable to parse json into type Connect", e)
            } catch (e: NumberFormatException) {
                throw JsonParseException("Unable to parse json into type Connect", e)
            } catch (e: NullPointerException) {
                throw JsonParseException("Unable to parse json into type Connect", e)
            }
        }

        /**
         * status is required and must equal the d of some n5_2 value. interfaces, when present,
         * must be an array of strings that each match an i6_2 value, kept in order. effective_type
         * becomes 0 when absent, and cellular goes to eq.a_2.u only when present.
         */
        @JvmStatic
        fun parseConnectivity(jsonObject: JsonObject): m5 {
            try {
                val statusString: String = jsonObject.get("status").asString
                val status = n5_2.values().first { it.d == statusString }
                val interfaces = jsonObject.get("interfaces")?.asJsonArray?.let { jsonArray ->
                    val list = ArrayList<i6_2>(jsonArray.size())
                    for (item in jsonArray) {
                        val interfaceString: String = item.asString
                        list.add(i6_2.values().first { it.d == interfaceString })
                    }
                    list
                }
                val effectiveType = jsonObject.get("effective_type")?.asString?.let { typeString ->
                    l4.d_2.d(4).first { t4_2.c(it) == typeString }
                } ?: 0
                val cellular = jsonObject.get("cellular")?.asJsonObject?.let { cellularObject ->
                    eq.a_2.u(cellularObject)
                }
                return m5(status, interfaces, effectiveType, cellular)
            } catch (e: IllegalStateException) {
                throw JsonParseException("Unable to parse json into type Connectivity", e)
            } catch (e: NumberFormatException) {
                throw JsonParseException("Unable to parse json into type Connectivity", e)
            } catch (e: NullPointerException) {
                throw JsonParseException("Unable to parse json into type Connectivity", e)
            }
        }

        @JvmStatic
        fun parseTelemetry(jsonObject: JsonObject): ki.a0_2 {
            try {
                val device = jsonObject.get("device")?.asJsonObject?.let { deviceObject ->
                    eq.a_2.w(deviceObject)
                }
                val os = jsonObject.get("os")?.asJsonObject?.let { osObject ->
                    gl.a_2.r(osObject)
                }
                val type = jsonObject.get("type")?.asString
                val status = jsonObject.get("status").asString
                val message = jsonObject.get("message").asString
                val error = jsonObject.get("error")?.asJsonObject?.let { errorObject ->
                    ew.a2_2.q(errorObject)
                }
                // Every member whose name is not in ki.a0_2.f, unknown ones included, is kept in
                // additionalProperties in iteration order with its raw JsonElement value.
                val additionalProperties = LinkedHashMap<String, Any?>()
                for (entry in jsonObject.entrySet()) {
                    if (entry.key !in ki.a0_2.f) {
                        additionalProperties[entry.key] = entry.value
                    }
                }
                // type may be absent or "log", and status must be "error"; a failed check throws
                // IllegalStateException, which the catch below turns into JsonParseException like
                // any other malformed input.
                if (type != null && type != "log") {
                    throw IllegalStateException("Check failed.")
                }
                if (status != "error") {
                    throw IllegalStateException("Check failed.")
                }
                return ki.a0_2(device, os, message, error, additionalProperties)
            } catch (e: IllegalStateException) {
                throw JsonParseException("Unable to parse json into type Telemetry", e)
            } catch (e: NumberFormatException) {
                throw JsonParseException("Unable to parse json into type Telemetry", e)
            } catch (e: NullPointerException) {
                throw JsonParseException("Unable to parse json into type Telemetry", e)
            }
        }

        /**
         * Links a new completer and its future both ways before calling request.f, so the request
         * can complete the future during the call or keep the completer for later. completer.a
         * holds the request's class until f returns a non-null result, which replaces it. An
         * exception from f is passed to future.e.k instead of propagating, and the future is
         * returned in every case.
         */
        @JvmStatic
        fun runRequest(request: k4.i_2): k4.k_2 {
            val completer = k4.h_2()
            completer.c = k4.l_2()
            val future = k4.k_2(completer)
            completer.b = future
            completer.a = request.javaClass
            try {
                val result = request.f(completer)
                if (result != null) {
                    completer.a = result
                }
            } catch (ex: Exception) {
                future.e.k(ex)
            }
            return future
        }
    }

    abstract val name: String

    abstract val kind: cf0.b_2

    abstract val isEnabled: Boolean

    abstract val visibility: cf0.r_2

    abstract val handlerClass: Class<*>

    abstract val hitRect: Rect

    /**
     * Each call builds a new handler; createHandlerDelegate wraps one, and applyHandlerConfig sets
     * its options.
     */
    abstract fun createHandler(context: ReactApplicationContext): t10.f_2

    abstract fun createHandlerDelegate(handler: t10.f_2): w10.b_2

    /**
     * Copies only the keys present in config onto handler and leaves fields for absent keys
     * unchanged, so a partial config updates just those options.
     */
    open fun applyHandlerConfig(handler: t10.f_2, config: ReadableMap) {
        if (config.hasKey("shouldCancelWhenOutside")) {
            handler.E = config.getBoolean("shouldCancelWhenOutside")
        }
        if (config.hasKey("enabled")) {
            // enabled is applied through the handler's E(...) call instead of a field assignment.
            handler.E(config.getBoolean("enabled"))
        }
        // hitSlop has three forms: null clears w; a number applies one converted value to all four
        // sides, with NaN for the last two arguments; anything else is read as an array whose
        // entries 0 to 5 are taken by jb.f_2.C.
        if (config.hasKey("hitSlop")) {
            when {
                config.isNull("hitSlop") -> {
                    handler.w = null
                }
                config.getType("hitSlop") == ReadableType.Number -> {
                    val value = z70.a_2.e0(config.getDouble("hitSlop").toFloat())
                    handler.F(value, value, value, value, Float.NaN, Float.NaN)
                }
                else -> {
                    // The !! throws NullPointerException if getArray returns null for a value that
                    // is neither null nor a number.
                    val hitSlop = config.getArray("hitSlop")!!
                    handler.F(
                        jb.f_2.C(hitSlop, 0),
                        jb.f_2.C(hitSlop, 1),
                        jb.f_2.C(hitSlop, 2),
                        jb.f_2.C(hitSlop, 3),
                        jb.f_2.C(hitSlop, 4),
                        jb.f_2.C(hitSlop, 5)
                    )
                }
            }
        }
        if (config.hasKey("needsPointerData")) {
            handler.s = config.getBoolean("needsPointerData")
        }
        if (config.hasKey("dispatchesAnimatedEvents")) {
            handler.t = config.getBoolean("dispatchesAnimatedEvents")
        }
        if (config.hasKey("dispatchesReanimatedEvents")) {
            handler.u = config.getBoolean("dispatchesReanimatedEvents")
        }
        if (config.hasKey("manualActivation")) {
            handler.A = config.getBoolean("manualActivation")
        }
        if (config.hasKey("mouseButton")) {
            handler.J = config.getInt("mouseButton")
        }
        if (config.hasKey("testID")) {
            handler.e = config.getString("testID")
        }
        if (config.hasKey("cancelsJSResponder")) {
            handler.v = config.getBoolean("cancelsJSResponder")
        }
    }

    /**
     * copy and withConfig both return InteropUtils instances; withConfig takes a cf0.b_2, the same
     * type as kind.
     */
    abstract fun copy(): InteropUtils

    abstract fun withConfig(config: cf0.b_2): InteropUtils
}
