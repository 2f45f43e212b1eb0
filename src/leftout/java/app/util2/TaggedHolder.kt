/*
 * Holds one of many unrelated jobs in a single class: each instance carries an owner, an integer
 * kind and a mutable state, and the constructor that built it decides what those slots contain.
 * Every method casts owner and state to the types its matching constructor stored, so calling a
 * method on an instance built for another job fails with a ClassCastException. The jobs include
 * reading a native library manifest, tracking text change ranges, caching purchase records in
 * preferences, searching program stream packs for a timestamp, building gradient shaders, and
 * resolving serialized annotation arguments. It also covers chaining async steps, dispatching
 * layout placement callbacks, and forwarding log calls. Some methods lock the instance and
 * purchase updates lock the state map, because those slots are read and written from more than one
 * caller.
 */
package app.util2

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.LinearGradient
import android.graphics.Shader
import android.media.MediaCodec
import android.os.Handler
import android.util.Log
import android.view.ActionMode
import android.view.Menu
import android.view.View

import androidx.appcompat.view.a_2
import androidx.core.view.ViewCompat
import androidx.work.impl.WorkDatabase

import annotations.ResolvedAnnotation

import billing.PurchaseRecord

import bitmappool.ReusableBitmapPool

import bits.PeekUtil

import bounds.BoundFlags
import bounds.BoundsCallback

import builtins.BuiltInChecks
import builtins.BuiltInNames

import callbacks.LazyInit
import callbacks.MessageTask

import cleanup.SequencerCleanup

import com.android.billingclient.api.Purchase
import com.facebook.react.bridge.Promise
import com.facebook.react.devsupport.u_2
import com.google.android.gms.internal.measurement.f2_2
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.messaging.c0_2

import constants.AnnotationValue
import constants.ArrayValue
import constants.ByteValue
import constants.CharValue
import constants.ClassLiteralValue
import constants.ConstantValue
import constants.EnumEntryValue
import constants.ErrorValue
import constants.IntValue
import constants.LongValue
import constants.PrimitiveValue
import constants.ShortValue
import constants.StringValue
import constants.TypedArrayValue
import constants.UnsignedValue

import continuation.ResultSource
import continuation.SuccessStep

import counters.CounterSnapshot

import crashio.CloseUtils
import crashio.TaggedCallable

import crashsettings.SettingsTaskContext

import dbutil.QueryUtil

import delegate.CompatDelegate
import delegate.FadeOutListener

import deps.Dependencies

import descriptors.ClassInfo
import descriptors.ClassKind
import descriptors.MissingClasses
import descriptors.ModuleInfo
import descriptors.SourceRefs

import dispatch.DispatcherHolder

import editing.ChangeRange

import errors.ErrorTypes

import extractor.ExtractorInputSource
import extractor.TimestampSearchResult
import extractor.TimestampSearcher

import gradient.AngleDirection
import gradient.ColorStop
import gradient.ShaderFactory
import gradient.SideDirection

import guard.GuardState

import httpclient.ConnectionHandle
import httpclient.RequestFactory

import imagestreams.ExceptionCapturingStream

import imaging.BufferedImageStream
import imaging.DecodeCallbacks

import impl.ConstructorInfo
import impl.FunctionInfo
import impl.NamedInfo
import impl.ParameterInfo
import impl.VariableInfo

import inject.DependencyFactory
import inject.DependencySource

import injected.InjectedComponent

import java.io.DataInputStream
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.nio.charset.StandardCharsets
import java.util.Arrays
import java.util.Collections
import java.util.concurrent.Callable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicReference
import java.util.zip.GZIPOutputStream

import jsonformat.DefaultJsonFormat
import jsonformat.JsonFormat

import kotlin.coroutines.CoroutineContext

import kotlinx.serialization.KSerializer

import layout.DelegatingNode
import layout.LayoutState
import layout.Node
import layout.NodeComparators
import layout.NodeUtil
import layout.PlacementAwareNode

import logbridge.LogSink
import logbridge.OneArgMessage
import logbridge.TwoArgMessage

import logext.LoggerDefaults

import logs.InternalLogger
import logs.Level
import logs.Target

import lookup.ClassLookup

import maps.CompactMap

import media.MediaArrays
import media.ParsableBytes
import media.TimeAdjuster

import menus.MenuModel
import menus.WrappedMenu

import messages.FormattedMessage

import ui.compose2.ModifierNode

import motion.AxisTracker

import nametables.NameTable
import nametables.ProtoFlags

import names.Identifier

import offsetlog.OffsetRemovalError

import org.json.JSONException
import org.json.JSONObject

import pending.PendingTasks

import permissions.PermissionResultListener

import platform.CallerInfo
import platform.RecordStore

import posting.PostedTask

import proto.AnnotationProto
import proto.ArgumentValue
import proto.ValueType

import protonames.NameResolvers

import psreader.ScrReader

import registry.RegistryEntry

import resolve.KindChecks

import sdkcontext.SdkContext

import sdklog.SdkLogger

import sequencing.AsyncStep
import sequencing.AsyncTaskWrapper
import sequencing.FutureUtils
import sequencing.ImmediateFutures
import sequencing.InlineExecutor
import sequencing.RunState
import sequencing.SequencedExecutor
import sequencing.SettableResult
import sequencing.TrustedTask

import serializers.ListOfSerializer
import serializers.MapOfSerializer
import serializers.StringSer

import settingscache.SettingsCache

import settingsjson.SettingsParser

import settingsmodel.InstallIdentity

import storage.Database

import style.GradientDirection

import support.ColorStops

import taskutil.Results

import types.TypeRef

import vectors.ArrayVector

/**
 * The kind values are fixed by the constructors below; only toString branches on kind, for 13, and
 * every other method relies on the caller having picked the right constructor.
 */
class TaggedHolder(
    @JvmField var owner: Any?,
    @JvmField val kind: Int,
    @JvmField var state: Any?
) : LogSink, OnCompleteListener<Any?>, DecodeCallbacks, PermissionResultListener, TimestampSearcher,
    ShaderFactory, DependencyFactory, SuccessStep {

    /**
     * Static helpers that need no owner or state; readFrom builds an instance and
     * dispatchOnPositioned recurses over a layout tree.
     */
    companion object {

        // An arch id byte followed by a count of length-prefixed UTF-8 library names.
        @JvmStatic
        @Throws(IOException::class)
        fun readFrom(stream: InputStream): TaggedHolder {
            // DataInputStream reads big-endian. For example, the bytes 03, 00 02, 00 01 'a', 00 01
            // 'b' decode to arch "x86_64" with the library names "a" and "b".
            val dataInputStream = DataInputStream(stream)
            // Only ids 1 to 4 are accepted; any other id throws before the rest of the stream is
            // read.
            val archId = dataInputStream.readByte()
            val arch: String = when (archId.toInt()) {
                1 -> "arm64-v8a"
                2 -> "armeabi-v7a"
                3 -> "x86_64"
                4 -> "x86"
                else -> throw RuntimeException("Unrecognized arch id: $archId")
            }
            // Masking with 0xFFFF makes the signed short unsigned, so a stored 0xFFFF means 65535
            // libraries rather than -1.
            val libraryCount = dataInputStream.readShort().toInt() and 0xFFFF
            val libraries = ArrayList<String>()
            for (i in 0 until libraryCount) {
                // Each name has its own unsigned 16-bit length prefix; readFully throws
                // EOFException if the stream ends before that many bytes arrive.
                val nameBytes = ByteArray(dataInputStream.readShort().toInt() and 0xFFFF)
                dataInputStream.readFully(nameBytes)
                libraries.add(String(nameBytes, StandardCharsets.UTF_8))
            }
            // This resolves to the (String, ArrayList) constructor, so the result has kind 7 and
            // its state is an unmodifiable view of the library list.
            return TaggedHolder(arch, libraries)
        }

        @JvmStatic
        fun throwNullabilityError(index: Int) {
            val format = if (index != 4 && index != 5 && index != 6 && index != 7)
                "Argument for @NotNull parameter '%s' of %s.%s must not be null"
            else
                "@NotNull method %s.%s must not return null"
            val args = arrayOfNulls<Any>(if (index != 4 && index != 5 && index != 6 && index != 7) 3 else 2)
            when (index) {
                1 -> args[0] = "valueParameters"
                2 -> args[0] = "typeParameters"
                3 -> args[0] = "signatureErrors"
                4, 5, 6, 7 -> args[0] = "kotlin/reflect/jvm/internal/impl/load/java/components/SignaturePropagator\$PropagatedSignature"
                else -> args[0] = "returnType"
            }
            // For the return-value cases this picks the getter name as the second argument; for
            // the argument cases the second argument is the class name and the third is the
            // constructor name.
            if (index != 4) {
                if (index != 5) {
                    if (index != 6) {
                        if (index != 7) {
                            args[1] = "kotlin/reflect/jvm/internal/impl/load/java/components/SignaturePropagator\$PropagatedSignature"
                        } else {
                            args[1] = "getErrors"
                        }
                    } else {
                        args[1] = "getTypeParameters"
                    }
                } else {
                    args[1] = "getValueParameters"
                }
            } else {
                args[1] = "getReturnType"
            }
            if (index != 4 && index != 5 && index != 6 && index != 7) {
                args[2] = "<init>"
            }
            val message = String.format(format, *args)
            throw if (index != 4 && index != 5 && index != 6 && index != 7) IllegalArgumentException(message)
            else IllegalStateException(message)
        }

        /**
         * For example, joinTag("Net", "timeout") returns "Net: timeout".
         */
        @JvmStatic
        fun joinTag(prefix: String, message: String): String {
            return prefix + ": " + message
        }

        /**
         * Every "{}" placeholder becomes "%s" before formatting, so formatMessage("Db", "took {}
         * ms", 12) gives "Db: took 12 ms". The tag and message both pass through String.format, so
         * a literal '%' in either one is read as format syntax.
         */
        @JvmStatic
        fun formatMessage(tag: String, message: String, vararg tr: Any?): String {
            val pattern = message.replace("{}", "%s")
            return String.format(Locale.US, tag + ": " + pattern, *tr)
        }

        // Walks the modifier chain of an attached, idle and placed node, notifies every
        // placement aware node (kind mask 0x100), then recurses into the children.
        @JvmStatic
        fun dispatchOnPositioned(node: Node) {
            // Nodes at depth 0 are skipped entirely: their flag is left set and their children are
            // not visited.
            if (node.depth > 0) {
                // Only a settled, placed and active node gets callbacks, but the flag is still
                // cleared and the children are still visited when this test fails.
                if (node.layoutDelegate.state == LayoutState.Idle &&
                    !node.isMeasurePending() && !node.isLayoutPending() && !node.isDeactivated && node.isPlaced()
                ) {
                    val head = node.nodes.head as ModifierNode
                    var outerNode: ModifierNode? = head
                    // The head's childKindMask aggregates the rest of the chain, so when bit 0x100
                    // is absent the whole walk is skipped.
                    if ((head.childKindMask and 0x100) != 0) {
                        while (outerNode != null) {
                            if ((outerNode.kindMask and 0x100) != 0) {
                                var innerNode: ModifierNode? = outerNode
                                var pendingNodes: ArrayVector<ModifierNode>? = null
                                // This performs a depth-first walk of delegates. A delegating node
                                // with exactly one matching delegate continues straight into it,
                                // while two or more matching delegates are pushed onto
                                // pendingNodes and popped one at a time.
                                while (innerNode != null) {
                                    if (innerNode is PlacementAwareNode) {
                                        // 256 is the same 0x100 kind bit, which asks for the
                                        // coordinator that serves placement-aware nodes.
                                        innerNode.onPlaced(NodeUtil.coordinatorOf(innerNode, 256))
                                    } else if ((innerNode.kindMask and 0x100) != 0 && innerNode is DelegatingNode) {
                                        var child: ModifierNode? = innerNode.delegate
                                        var count = 0
                                        while (child != null) {
                                            if ((child.kindMask and 0x100) != 0) {
                                                count++
                                                if (count == 1) {
                                                    innerNode = child
                                                } else {
                                                    if (pendingNodes == null) {
                                                        pendingNodes = ArrayVector(0, arrayOfNulls<ModifierNode>(16))
                                                    }
                                                    if (innerNode != null) {
                                                        pendingNodes.add(innerNode)
                                                        innerNode = null
                                                    }
                                                    pendingNodes.add(child)
                                                }
                                            }
                                            child = child.next
                                        }
                                        // With a single matching delegate, innerNode already
                                        // points at it, so the pop is skipped.
                                        if (count == 1) continue
                                    }
                                    innerNode = NodeUtil.pop(pendingNodes)
                                }
                            }
                            // The aggregate mask says no later node in the chain has the bit, so
                            // the outer walk can stop early.
                            if ((outerNode.childKindMask and 0x100) == 0) {
                                break
                            }
                            outerNode = outerNode.next
                        }
                    }
                }
                // Cleared even when no callback ran, so dispatchPendingPositioned will not
                // dispatch this node again in the same pass.
                node.positionedDispatchPending = false
                val children = node.children()
                val content = children.content
                val size = children.size
                // Children are visited after the parent, so a parent's onPlaced runs before any of
                // its descendants'.
                for (index in 0 until size) {
                    dispatchOnPositioned(content[index] as Node)
                }
            }
        }
    }

    /**
     * Moves its arguments into the primary order, with owner first and state last; flag takes no
     * part in that.
     */
    constructor(state: Any?, flag: Boolean, owner: Any?, kind: Int) : this(owner, kind, state)

    /**
     * Kind 14. The state slot becomes a Lazy whose initializer is LazyInit(29, this), so it is
     * built on first access, when this holder is fully constructed.
     */
    constructor(context: Context) : this(context, 14, null) {
        state = lazy(LazyInit(29, this))
    }

    /**
     * Kind 1. The LinkedHashMap keeps insertion order, which trimOffsets relies on to find the
     * oldest view offset.
     */
    constructor(internalLogger: InternalLogger) : this(internalLogger, 1, LinkedHashMap<Any?, Any?>())

    /**
     * Kind 16. The map restores the record cache that storePurchases writes under the same
     * "cached_records" key.
     */
    constructor(store: RecordStore) : this(store, 16, ConcurrentHashMap<String, List<PurchaseRecord>>()) {
        val cached = (store.preferences as SharedPreferences).getString("cached_records", null)
        val map: Map<String, List<PurchaseRecord>>?
        if (cached == null) {
            map = emptyMap()
        } else {
            // A cache that fails to decode is treated as empty, so a corrupt stored value never
            // stops construction.
            map = try {
                val json: JsonFormat = store.json as DefaultJsonFormat
                json.decode(
                    cached,
                    MapOfSerializer(StringSer.instance, ListOfSerializer(PurchaseRecord.Companion.serializer(), 0))
                ) as Map<String, List<PurchaseRecord>>?
            } catch (e: Exception) {
                emptyMap()
            }
        }
        if (map != null) {
            (state as ConcurrentHashMap<String, List<PurchaseRecord>>).putAll(map)
        }
    }

    /**
     * Kind 27. fetchSettings and openUpload read the write key from owner and the request factory
     * from state.
     */
    constructor(writeKey: String, requestFactory: RequestFactory) : this(writeKey, 27, requestFactory)

    /**
     * Kind 0. insertPreference and getLongValue use owner as the database, and the adapter in
     * state performs the inserts.
     */
    constructor(database: WorkDatabase) : this(database, 0, null) {
        state = EntityAdapter(database, 1)
    }

    /**
     * Kind 13. Owner holds the change list that toString and clearChanges use, and state holds a
     * second list that pushChange appends to.
     */
    constructor(source: TaggedHolder?) : this(
        ArrayVector(0, arrayOfNulls<ChangeRange>(16)),
        13,
        ArrayVector(0, arrayOfNulls<ChangeRange>(16))
    ) {
        // Only source.owner is copied, and each ChangeRange is rebuilt, so later edits on either
        // holder never reach the other; a null source gives two empty lists.
        if (source != null) {
            val sourceChanges = source.owner as ArrayVector<ChangeRange>?
            if (sourceChanges != null) {
                val content = sourceChanges.content
                val size = sourceChanges.size
                for (index in 0 until size) {
                    val change = content[index] as ChangeRange
                    (owner as ArrayVector<ChangeRange>).add(
                        ChangeRange(change.start, change.end, change.originalStart, change.originalEnd)
                    )
                }
            }
        }
    }

    /**
     * Kind 7. Callers keep the list but cannot change it through this holder.
     */
    constructor(name: String, list: ArrayList<*>) : this(name, 7, Collections.unmodifiableList(list))

    /**
     * Kind 18. createShader reads the direction from owner and the color stops from state.
     */
    constructor(direction: GradientDirection, colorStops: ArrayList<*>) : this(direction, 18, colorStops)

    /**
     * Kind 25. loadAnnotation, resolveValue and matchesExpectedType take the module from owner,
     * and loadAnnotation passes state to ClassLookup.
     */
    constructor(module: ModuleInfo, notFoundClasses: MissingClasses) : this(module, 25, notFoundClasses)

    /**
     * Kind 17. One ParsableBytes buffer is reused by every searchForTimestamp call and emptied by
     * onSeekFinished.
     */
    constructor(timeAdjuster: TimeAdjuster) : this(timeAdjuster, 17, ParsableBytes())

    /**
     * Kind 22. Owner ends up holding valueParameters and state an empty list.
     */
    constructor(returnType: TypeRef?, valueParameters: List<*>?, typeParameters: ArrayList<*>?) : this(null, 22, null) {
        val signatureErrors: List<*>? = Collections.EMPTY_LIST
        if (returnType == null) {
            // throwNullabilityError(0) always throws an IllegalArgumentException naming
            // 'returnType', so the following NullPointerException is never reached.
            throwNullabilityError(0)
            throw NullPointerException()
        }
        if (valueParameters == null) {
            throwNullabilityError(1)
            throw NullPointerException()
        }
        if (signatureErrors == null) {
            throwNullabilityError(3)
            throw NullPointerException()
        }
        owner = valueParameters
        state = signatureErrors
    }

    /**
     * Sets up the slots for a kind given by number alone. Kind 24 leaves both slots null, and any
     * kind not listed gets a HashMap in owner, which is the map that asMap snapshots.
     */
    constructor(kind: Int) : this(null, kind, null) {
        when (kind) {
            3 -> state = HashMap<Any?, Any?>()
            15 -> {
                owner = AxisTracker(0)
                state = AxisTracker(0)
            }
            21 -> owner = ArrayVector(0, arrayOfNulls<Node>(16))
            24 -> {}
            26 -> {
                // Kind 26. The chain starts from a future that is already done, so the first
                // submitAsync step can run without waiting.
                owner = AtomicReference<Any?>(ImmediateFutures.VOID)
                state = GuardState(14, false)
            }
            // Kind 28. Owner keeps bucket names in registration order and state maps each bucket
            // to its entries, for getOrCreateEntries and getResourceClasses.
            28 -> {
                owner = ArrayList<Any?>()
                state = HashMap<Any?, Any?>()
            }
            else -> owner = HashMap<Any?, Any?>()
        }
    }

    /**
     * Kind 5. One BoundFlags object is reused by every bounds check, and each check overwrites its
     * fields before testing.
     */
    constructor(callback: BoundsCallback) : this(callback, 5, null) {
        val flags = BoundFlags()
        flags.flags = 0
        state = flags
    }

    /**
     * Kind 12. The pattern starts with zero encrypted and zero clear blocks.
     */
    constructor(cryptoInfo: MediaCodec.CryptoInfo) : this(cryptoInfo, 12, MediaCodec.CryptoInfo.Pattern(0, 0))

    /**
     * Collects resource classes in bucket order. An entry matches when its dataClass is the
     * query's dataClass or a supertype, and its resourceClass is the requested class or a subtype.
     * For example, an entry (Object, Bitmap) matches the query (String, Object). Duplicates keep
     * only their first position, and buckets with no entries are skipped.
     */
    @Synchronized
    fun getResourceClasses(dataClass: Class<*>, resourceClass: Class<*>): ArrayList<Class<*>> {
        val result = ArrayList<Class<*>>()
        for (bucket in owner as ArrayList<String>) {
            val entries = (state as HashMap<String, List<RegistryEntry>>)[bucket] ?: continue
            for (entry in entries) {
                if (entry.dataClass.isAssignableFrom(dataClass) && resourceClass.isAssignableFrom(entry.resourceClass) &&
                    !result.contains(entry.resourceClass)
                ) {
                    result.add(entry.resourceClass)
                }
            }
        }
        return result
    }

    /**
     * On the first call this copies owner into an unmodifiable map cached in state. Later calls
     * return that same snapshot, so changes made to owner afterwards are not seen.
     */
    @Synchronized
    fun asMap(): Map<*, *> {
        if (state as Map<*, *>? == null) {
            state = Collections.unmodifiableMap(HashMap(owner as HashMap<Any?, Any?>))
        }
        return state as Map<*, *>
    }

    /**
     * setTransactionSuccessful is reached only if the insert did not throw, and endTransaction
     * always runs, so a failed insert is not committed.
     */
    fun insertPreference(preference: Preference) {
        val database = owner as Database
        database.assertNotMainThread()
        database.beginTransaction()
        try {
            (state as EntityAdapter).insert(preference)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    fun hasPermission(caller: CallerInfo, permission: String): Boolean {
        val context = owner as Context
        val pid = caller.pid
        // A negative pid means no process is known, so the check falls back to the package name
        // through PackageManager. A result of 0 is PERMISSION_GRANTED.
        if (if (pid < 0) context.packageManager.checkPermission(permission, caller.packageName) == 0
            else context.checkPermission(permission, pid, caller.uid) == 0
        ) {
            return true
        }
        return false
    }

    /**
     * Loads the parent and child edges into the shared flags and tests them against a fixed flag
     * mask.
     */
    fun isViewWithinBounds(view: View): Boolean {
        val flags = state as BoundFlags
        val callback = owner as BoundsCallback
        val parentStart = callback.getParentStart()
        val parentEnd = callback.getParentEnd()
        val childStart = callback.getChildStart(view)
        val childEnd = callback.getChildEnd(view)
        flags.parentStart = parentStart
        flags.parentEnd = parentEnd
        flags.childStart = childStart
        flags.childEnd = childEnd
        flags.flags = 24579
        return flags.boundsMatch()
    }

    /**
     * The wrapped callback hears about the destroy first; only after that does the delegate tear
     * down its own popup and view.
     */
    fun onDestroyActionMode(mode: a_2) {
        val wrapper = owner as c0_2
        (wrapper.e as ActionMode.Callback).onDestroyActionMode(wrapper.M(mode))
        val outer = state as CompatDelegate
        // Removes a pending show of the popup so it cannot appear after the mode has ended.
        if (outer.actionModePopup != null) {
            outer.window.getDecorView().removeCallbacks(outer.showActionModePopup)
        }
        // Any running fade is cancelled before a new fade to alpha 0 starts, so only the latest
        // animation and its FadeOutListener remain attached.
        if (outer.actionModeView != null) {
            val running = outer.fadeAnimation
            running?.cancel()
            val fade = ViewCompat.animate(outer.actionModeView)
            fade.alpha(0.0f)
            outer.fadeAnimation = fade
            fade.setListener(FadeOutListener(2, this))
        }
        // The action mode reference is cleared before insets are reapplied and
        // afterActionModeFinished runs.
        outer.actionMode = null
        outer.subDecor.requestApplyInsets()
        outer.afterActionModeFinished()
    }

    /**
     * Reapplies insets and then forwards the prepare call to the wrapped callback with a wrapped
     * mode and menu.
     */
    fun onPrepareActionMode(mode: a_2, menu: Menu): Boolean {
        (state as CompatDelegate).subDecor.requestApplyInsets()
        val wrapper = owner as c0_2
        val callback = wrapper.e as ActionMode.Callback
        val wrappedMode = wrapper.M(mode)
        val menus = wrapper.w as CompactMap<Menu, Menu>
        // Wrapped menus are cached per original menu, so repeated prepares hand the callback the
        // same WrappedMenu. The first wrap requires the menu to be a MenuModel.
        var wrappedMenu = menus.get(menu) as Menu?
        if (wrappedMenu == null) {
            wrappedMenu = WrappedMenu(wrapper.i as Context, menu as MenuModel)
            menus.put(menu, wrappedMenu)
        }
        return callback.onPrepareActionMode(wrappedMode, wrappedMenu)
    }

    // Keeps at most three view offsets, dropping the oldest first.
    fun trimOffsets() {
        val offsets = state as LinkedHashMap<Any?, Any?>
        // A LinkedHashMap iterates in insertion order, so the first entry is the oldest one. With
        // five entries, two passes remove the two oldest.
        while (offsets.entries.size > 3) {
            try {
                val entries = offsets.entries
                val first = entries.first()
                offsets.remove(first.key)
                continue
            } catch (e: NoSuchElementException) {
                val logger = owner as InternalLogger
                val targets = listOf(Target.MAINTAINER, Target.TELEMETRY)
                LoggerDefaults.logWithDefaults(logger, Level.ERROR, targets, OffsetRemovalError.INSTANCE, e, null, 48)
            }
            break
        }
    }

    /**
     * Turns one serialized argument into a constant value. Narrow types are cut down from the
     * 64-bit intValue, so an intValue of 300 stored as BYTE becomes 44, and the unsigned flag
     * wraps that same narrowed value in UnsignedValue.
     */
    fun resolveValue(expectedType: TypeRef, value: ArgumentValue, nameResolver: NameTable): ConstantValue {
        val isUnsigned = f2_2.u(ProtoFlags.IS_UNSIGNED, value.flags, "get(...)")
        return when (value.type) {
            ValueType.BYTE -> {
                val byteValue = value.intValue.toInt().toByte()
                if (isUnsigned) UnsignedValue(byteValue) else ByteValue(byteValue)
            }
            ValueType.CHAR -> CharValue(value.intValue.toInt().toChar())
            ValueType.SHORT -> {
                val shortValue = value.intValue.toInt().toShort()
                if (isUnsigned) UnsignedValue(shortValue) else ShortValue(shortValue)
            }
            ValueType.INT -> {
                val intValue = value.intValue.toInt()
                if (isUnsigned) UnsignedValue(intValue) else IntValue(intValue)
            }
            ValueType.LONG -> {
                val longValue = value.intValue
                if (isUnsigned) UnsignedValue(longValue) else LongValue(longValue)
            }
            ValueType.FLOAT -> PrimitiveValue(value.floatValue)
            ValueType.DOUBLE -> PrimitiveValue(value.doubleValue)
            // Any nonzero intValue counts as true.
            ValueType.BOOLEAN -> PrimitiveValue(value.intValue != 0L)
            ValueType.STRING -> StringValue(nameResolver.getString(value.stringValue))
            ValueType.CLASS -> ClassLiteralValue(
                NameResolvers.classIdOf(nameResolver, value.classId),
                value.arrayDimensionCount
            )
            ValueType.ENUM -> EnumEntryValue(
                NameResolvers.classIdOf(nameResolver, value.classId),
                NameResolvers.nameOf(nameResolver, value.enumValueId)
            )
            ValueType.ANNOTATION -> AnnotationValue(loadAnnotation(value.annotation, nameResolver))
            // Array elements are resolved against the built-in Any type, with recursion for nested
            // arrays, while the array itself keeps the caller's expected type.
            ValueType.ARRAY -> {
                val elements = value.arrayElements.map { element ->
                    resolveValue((owner as ModuleInfo).builtIns().anyType(), element, nameResolver)
                }
                TypedArrayValue(elements, expectedType)
            }
            else -> error("Unsupported annotation argument type: ${value.type} (expected $expectedType)")
        }
    }

    @Throws(IOException::class)
    fun fetchSettings(cdnHost: String): ConnectionHandle {
        val factory = state as RequestFactory
        val writeKey = owner as String
        val connection = factory.openConnection("https://" + cdnHost + "/projects/" + writeKey + "/settings")
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
        val responseCode = connection.getResponseCode()
        // Any status other than 200 disconnects and throws an IOException carrying the code and
        // the response message.
        if (responseCode != 200) {
            connection.disconnect()
            throw IOException("HTTP " + responseCode + ": " + connection.getResponseMessage())
        }
        // When getInputStream throws, the error stream is used instead, so the returned handle may
        // carry that stream or null.
        var inputStream: InputStream?
        try {
            inputStream = connection.getInputStream()
        } catch (e: IOException) {
            inputStream = connection.getErrorStream()
        }
        return ConnectionHandle(connection, inputStream, null, 0)
    }

    // Runs the step only after the previously submitted one has finished.
    fun submitAsync(step: AsyncStep, executor: Executor): ListenableFuture<*> {
        // The wrapper executor holds a back reference to this sequencer together with the executor
        // the step should run on.
        val sequenced = SequencedExecutor(RunState.NOT_RUN)
        sequenced.delegate = executor
        sequenced.sequencer = this
        val task = TaggedTask(sequenced, 27, step)
        val next = SettableResult()
        // getAndSet makes the new result the tail of the chain, and the step is queued as a
        // listener on the previous tail, so steps run in the order they were submitted.
        val previous = (owner as AtomicReference<Any?>).getAndSet(next) as ListenableFuture<*>
        val trusted = TrustedTask()
        trusted.task = AsyncTaskWrapper(trusted, task)
        previous.addListener(trusted, sequenced)
        // The caller receives a shielded view of the task, and the cleanup task listens to both
        // that view and the task itself.
        val future = FutureUtils.shield(trusted)
        val cleanupTask = SequencerCleanup(trusted, next, previous, future, sequenced, 8)
        val direct = InlineExecutor.INSTANCE
        // The cleanup is attached to both futures and runs on the completing thread through
        // InlineExecutor, so it happens whichever future finishes first.
        future.addListener(cleanupTask, direct)
        trusted.addListener(cleanupTask, direct)
        return future
    }

    /**
     * Converts each purchase into a PurchaseRecord for packageName, merges the records into the
     * in-memory map and writes the whole map back to preferences.
     */
    fun storePurchases(skuDetailsList: ArrayList<Purchase>, packageName: String, isSubsUpdate: Boolean) {
        val list4 = ArrayList<PurchaseRecord>(skuDetailsList.size)
        for (purchase in skuDetailsList) {
            val products = purchase.getProducts()
            val purchaseState = purchase.c()
            val autoRenewing = purchase.c.optBoolean("autoRenewing")
            val token = purchase.a()
            list4.add(PurchaseRecord(purchaseState, packageName, token, products, autoRenewing))
        }

        synchronized(state as ConcurrentHashMap<String, List<PurchaseRecord>>) {
            // A subscription update replaces the package's list outright. Otherwise the new
            // records are appended and duplicates by uniqueId are dropped with the earlier copy
            // kept, so existing [A(id1)] plus new [A'(id1), B(id2)] becomes [A, B].
            if (isSubsUpdate) {
                (state as ConcurrentHashMap<String, List<PurchaseRecord>>).put(packageName, list4)
            } else {
                val list1 = (state as ConcurrentHashMap<String, List<PurchaseRecord>>).get(packageName)
                val list2 = list1 ?: emptyList()
                val merged = list2 + list4
                val seen = HashSet<Any?>()
                val distinct = ArrayList<PurchaseRecord>()
                for (record in merged) {
                    if (seen.add(record.uniqueId)) {
                        distinct.add(record)
                    }
                }
                (state as ConcurrentHashMap<String, List<PurchaseRecord>>).put(packageName, distinct)
            }
        }

        val store = owner as RecordStore
        // The whole map is copied and serialized with the same serializer shape the RecordStore
        // constructor decodes. apply writes asynchronously.
        val records = HashMap(state as ConcurrentHashMap<String, List<PurchaseRecord>>)
        val editor = (store.preferences as SharedPreferences).edit()
        val json: JsonFormat = store.json as DefaultJsonFormat
        val serializer: KSerializer<*> = PurchaseRecord.Companion.serializer()
        editor.putString(
            "cached_records",
            json.encode(MapOfSerializer(StringSer.instance, ListOfSerializer(serializer, 0)), records)
        )
        editor.apply()
    }

    @Throws(IOException::class)
    fun openUpload(apiHost: String): ConnectionHandle {
        // Sets up an upload request to apiHost; when its Content-Encoding header contains "gzip"
        // the body stream is wrapped in a GZIPOutputStream.
        val connection = (state as RequestFactory).upload(apiHost)
        val requestProperty = connection.getRequestProperty("Content-Encoding")
        val stream: OutputStream
        // The check is case-sensitive, and a missing header counts as an empty string, which
        // leaves the stream unwrapped.
        if ((requestProperty ?: "").contains("gzip", false)) {
            stream = GZIPOutputStream(connection.getOutputStream())
        } else {
            stream = connection.getOutputStream()
        }
        // With a GZIPOutputStream, closing or finishing the returned stream is what writes the
        // gzip trailer.
        return ConnectionHandle(connection, null, stream, 1)
    }

    /**
     * Logs at WARN to the user target, with the arguments passed to FormattedMessage alongside the
     * message.
     */
    override fun warn(message: String, vararg args: Any?) {
        val logger = owner as InternalLogger
        val builder = FormattedMessage(this, message, args, 3)
        (logger as SdkLogger).log(Level.WARN, Target.USER, builder, null, false, null)
    }

    /**
     * Empties the shared buffer so no bytes read before the seek are parsed again.
     */
    override fun onSeekFinished() {
        val buffer = state as ParsableBytes
        val empty = MediaArrays.EMPTY_BYTES
        buffer.resetWith(empty, empty.size)
    }

    override fun isEnabled(): Boolean {
        return true
    }

    /**
     * Looks at no more than 20000 bytes from the current position; at position 95000 of a
     * 100000-byte input it reads 5000. It scans for pack headers and compares each adjusted SCR
     * with the target.
     */
    override fun searchForTimestamp(input: ExtractorInputSource, targetTimestampUs: Long): TimestampSearchResult {
        val searchStart = input.getPosition()
        val searchLength = Math.min(20000L, input.getLength() - searchStart).toInt()
        val buffer = state as ParsableBytes
        buffer.resetTo(searchLength)
        input.peekFully(buffer.data, 0, searchLength)

        var lastPackEnd = -1
        var lastScrPosition = -1
        // This value serves as the "no timestamp" marker both for readScr results and for
        // lastScrTimestamp.
        var lastScrTimestamp = -9223372036854775807L
        while (buffer.bytesLeft() >= 4) {
            // 442 is the pack start code 0x000001BA.
            if (PeekUtil.peekInt(buffer.data, buffer.position) != 442) {
                buffer.skipBytes(1)
                continue
            }
            buffer.skipBytes(4)
            val scr = ScrReader.readScr(buffer)
            if (scr != -9223372036854775807L) {
                val timestamp = (owner as TimeAdjuster).adjust(scr)
                // An SCR past the target ends the search. If it is the first SCR seen, its
                // timestamp is returned; otherwise the position of the previous SCR is returned.
                if (timestamp > targetTimestampUs) {
                    if (lastScrTimestamp == -9223372036854775807L) {
                        return TimestampSearchResult(timestamp, searchStart, -1)
                    }
                    return TimestampSearchResult(-9223372036854775807L, searchStart + lastScrPosition, 0)
                }
                // A target up to 100000 µs after this SCR is close enough. For a target of
                // 5000000, SCRs of 4850000 and then 4950000 make the second one match, because
                // 4950000 plus 100000 is past the target.
                if (100000L + timestamp > targetTimestampUs) {
                    val offset = searchStart + buffer.position
                    return TimestampSearchResult(-9223372036854775807L, offset, 0)
                }
                lastScrPosition = buffer.position
                lastScrTimestamp = timestamp
            }
            val limit = buffer.limit
            // Skip the rest of the pack header, an optional system header (443) and the
            // following packets up to the next pack (442) or program end (441) code.
            run skipPack@{
                // Every truncated structure moves the position to the limit, which ends the outer
                // scan.
                if (buffer.bytesLeft() < 10) {
                    buffer.setPosition(limit)
                } else {
                    buffer.skipBytes(9)
                    // Only the low three bits hold the stuffing length, so 0 to 7 bytes are
                    // skipped.
                    val stuffingLength = buffer.readUnsignedByte() and 7
                    if (buffer.bytesLeft() < stuffingLength) {
                        buffer.setPosition(limit)
                    } else {
                        buffer.skipBytes(stuffingLength)
                        if (buffer.bytesLeft() >= 4) {
                            if (PeekUtil.peekInt(buffer.data, buffer.position) == 443) {
                                buffer.skipBytes(4)
                                val headerLength = buffer.readUnsignedShort()
                                if (buffer.bytesLeft() < headerLength) {
                                    buffer.setPosition(limit)
                                    return@skipPack
                                }
                                buffer.skipBytes(headerLength)
                            }
                            while (buffer.bytesLeft() >= 4) {
                                val startCode = PeekUtil.peekInt(buffer.data, buffer.position)
                                // Stops at the next pack, at the end code, or at any word that
                                // does not begin with the 00 00 01 prefix.
                                if (startCode == 442 || startCode == 441 || (startCode ushr 8) != 1) {
                                    break
                                }
                                buffer.skipBytes(4)
                                if (buffer.bytesLeft() < 2) {
                                    buffer.setPosition(limit)
                                    break
                                }
                                val packetLength = buffer.readUnsignedShort()
                                // Packet lengths that run past the data are clamped to the limit.
                                buffer.setPosition(Math.min(buffer.limit, buffer.position + packetLength))
                            }
                        } else {
                            buffer.setPosition(limit)
                        }
                    }
                }
            }
            lastPackEnd = buffer.position
        }
        // No SCR passed the target, so the last SCR seen is reported together with the end of the
        // last parsed pack.
        if (lastScrTimestamp != -9223372036854775807L) {
            return TimestampSearchResult(lastScrTimestamp, searchStart + lastPackEnd, -2)
        }
        return TimestampSearchResult.NOT_FOUND
    }

    /**
     * Appends a range to the state list. Its original coordinates come from the shift left by the
     * previous range, offset = end minus originalEnd. For example, with a last range ending at 12
     * whose originalEnd is 10 the offset is 2, and pushChange(null, 20, 25, 3) appends (start 20,
     * end 28, originalStart 18, originalEnd 23).
     */
    fun pushChange(change: ChangeRange?, start: Int, end: Int, delta: Int) {
        val changes = state as ArrayVector<ChangeRange>
        var size = changes.size
        val offset: Int
        if (size == 0) {
            offset = 0
        } else {
            if (size == 0) {
                throw NoSuchElementException("MutableVector is empty.")
            }
            size--
            val last = changes.content[size] as ChangeRange
            offset = last.end - last.originalEnd
        }
        var range = change
        if (range == null) {
            val originalStart = start - offset
            range = ChangeRange(start, end + delta, originalStart, end - start + originalStart)
        } else {
            // Lowering the start also resets originalStart to the same value, with no offset
            // applied.
            if (range.start > start) {
                range.start = start
                range.originalStart = start
            }
            val currentEnd = range.end
            // Extending the end keeps the range's own shift. A range (5, 9, 5, 7) extended to 12
            // becomes end 12 and originalEnd 10, and then delta is added to end.
            if (end > currentEnd) {
                val shift = currentEnd - range.originalEnd
                range.end = end
                range.originalEnd = end - shift
            }
            range.end += delta
        }
        changes.add(range)
    }

    /**
     * Sets the mark limit to the current buffer length while holding the stream's own lock.
     */
    override fun onObtainBounds() {
        val stream = owner as BufferedImageStream
        synchronized(stream) {
            stream.markLimit = stream.buffer.size
        }
    }

    /**
     * Each call builds a new component from the dependencies owner supplies and the coroutine
     * context held in state.
     */
    override fun get(): Any {
        val dependencies = (owner as DependencySource).get() as Dependencies
        val injectionDispatcher = (state as DispatcherHolder).context as CoroutineContext
        return InjectedComponent(dependencies, injectionDispatcher)
    }

    @Throws(InterruptedException::class, ExecutionException::class, JSONException::class)
    override fun then(result: Any?): Task<*> {
        val controller = state as u_2
        // Blocks until the background executor returns the settings JSON. A null result skips
        // caching and state updates, but a completed task is still returned.
        val settingsJson = (owner as SettingsTaskContext).executors.background
            .submit(TaggedCallable(5, this)).get() as JSONObject?
        var writer: FileWriter? = null
        if (settingsJson != null) {
            val settings = (controller.d as SettingsParser).parse(settingsJson)
            val cache = controller.f as SettingsCache
            val expiresAt = settings.expiresAtMillis
            // Level 2 is VERBOSE, so this message appears only when verbose logging is enabled for
            // the tag.
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", "Writing settings to cache file...", null)
            }
            try {
                // expires_at is added after parsing, so only the cached copy carries it. A failed
                // write is only logged, and the writer is always closed.
                settingsJson.put("expires_at", expiresAt)
                writer = FileWriter(cache.cacheFile as File)
                writer.write(settingsJson.toString())
                writer.flush()
            } catch (e: Exception) {
                Log.e("FirebaseCrashlytics", "Failed to cache settings", e)
            } finally {
                CloseUtils.closeOrLog(writer, "Failed to close settings writer.")
            }
            u_2.o("Loaded settings: ", settingsJson)
            // Records the instance identifier, publishes the parsed settings and completes the
            // pending result, so waiters see the settings only after the cache and preferences are
            // written.
            val instanceIdentifier = (controller.b as InstallIdentity).instanceIdentifier
            val editor = (controller.c as Context)
                .getSharedPreferences("com.google.firebase.crashlytics", 0).edit()
            editor.putString("existing_instance_identifier", instanceIdentifier)
            editor.apply()
            (controller.h as AtomicReference<Any?>).set(settings)
            ((controller.i as AtomicReference<*>).get() as ResultSource).trySetResult(settings)
        }
        return Results.completed(null)
    }

    /**
     * When the wrapped stream captured an exception, the decoded bitmap goes back to the pool for
     * reuse before the exception is rethrown.
     */
    @Throws(IOException::class)
    override fun onDecodeComplete(bitmap: Bitmap?, pool: ReusableBitmapPool) {
        val exception = (state as ExceptionCapturingStream).exception
        if (exception != null) {
            if (bitmap != null) {
                pool.put(bitmap)
            }
            throw exception
        }
    }

    /**
     * Logs at DEBUG to the maintainer and telemetry targets, with the message carried by a
     * MessageTask.
     */
    override fun debug(message: String, throwable: Throwable?) {
        val logger = owner as InternalLogger
        val targets = Arrays.asList(Target.MAINTAINER, Target.TELEMETRY)
        val builder = MessageTask(this, 17, message)
        (logger as SdkLogger).logToTargets(Level.DEBUG, targets, builder, throwable, false, null)
    }

    override fun createShader(width: Float, height: Float): Shader {
        val direction = owner as GradientDirection
        val angle: Double
        if (direction is AngleDirection) {
            angle = direction.angle
        } else {
            if (direction !is SideDirection) {
                throw NoWhenBranchMatchedException()
            }
            val side = direction.side
            val w = width.toDouble()
            val h = height.toDouble()
            // Side directions aim at a corner, so the angle depends on the box shape. In a square
            // box, side 0 gives 45°, side 1 gives 135°, side 2 gives 315° and side 3 gives 225°.
            angle = when (side.ordinal) {
                0 -> 90 - Math.toDegrees(Math.atan(w / h))
                1 -> Math.toDegrees(Math.atan(w / h)) + 90
                2 -> Math.toDegrees(Math.atan(w / h)) + 270
                3 -> Math.toDegrees(Math.atan(h / w)) + 180
                else -> throw NoWhenBranchMatchedException()
            }
        }

        val fullTurn = 360.0
        // Angles are normalized to [0, 360), so -30 becomes 330.
        var normalized = angle % fullTurn
        if (normalized < 0.0) {
            normalized += fullTurn
        }

        val pair: Pair<FloatArray, FloatArray>
        // Exact axis angles use fixed endpoints: 0 runs from bottom to top, 90 from left to right,
        // 180 from top to bottom and 270 from right to left.
        if (normalized == 0.0) {
            pair = Pair(floatArrayOf(0f, height), floatArrayOf(0f, 0f))
        } else if (normalized == 90.0) {
            pair = Pair(floatArrayOf(0f, 0f), floatArrayOf(width, 0f))
        } else if (normalized == 180.0) {
            pair = Pair(floatArrayOf(0f, 0f), floatArrayOf(0f, height))
        } else if (normalized == 270.0) {
            pair = Pair(floatArrayOf(width, 0f), floatArrayOf(0f, 0f))
        } else {
            // The gradient line passes through the center; the endpoints are where it meets the
            // perpendicular drawn through the corner the angle points at.
            val slope = Math.tan(Math.toRadians(90 - normalized)).toFloat()
            val perpendicular = -1 / slope

            val verticalProportion = height / 2
            val horizontalProportion = width / 2

            // Corner of the box the gradient line has to reach
            val halfDiagonal = if (normalized < 90.0) {
                floatArrayOf(horizontalProportion, verticalProportion)
            } else if (normalized < 180.0) {
                floatArrayOf(horizontalProportion, -verticalProportion)
            } else if (normalized < 270.0) {
                floatArrayOf(-horizontalProportion, -verticalProportion)
            } else {
                floatArrayOf(-horizontalProportion, verticalProportion)
            }

            // Calculate the y-intercept of the traversing line
            val c = halfDiagonal[1] - halfDiagonal[0] * perpendicular
            // Worked case for a 200x100 box at 45°: the slope is 1, the perpendicular is -1, the
            // corner is (100, 50), c is 150, x and y are both 75, and the shader runs from (25,
            // 125) to (175, -25).
            val xCoord = c / (slope - perpendicular)
            val yCoord = perpendicular * xCoord + c

            val point1 = floatArrayOf(horizontalProportion + xCoord, verticalProportion - yCoord)
            val point2 = floatArrayOf(horizontalProportion - xCoord, verticalProportion + yCoord)

            pair = Pair(point2, point1)
        }

        val f1 = pair.first
        val f2 = pair.second
        val dx = f2[0] - f1[0]
        val dy = f2[1] - f1[1]
        // Find the length of the vector to get gradient length
        val gradientLength = Math.sqrt((dy * dy + dx * dx).toDouble()).toFloat()

        val proportionalStops = ColorStops.resolve(state as ArrayList<*>, gradientLength)
        val colors = IntArray(proportionalStops.size)
        val positions = FloatArray(proportionalStops.size)

        proportionalStops.forEachIndexed { index, item ->
            val stop = item as ColorStop
            val color = stop.color
            val proportion = stop.offset
            // A stop with a null color or offset leaves its slot at color 0 and position 0f.
            if (color != null && proportion != null) {
                colors[index] = color
                positions[index] = proportion
            }
        }

        return LinearGradient(f1[0], f1[1], f2[0], f2[1], colors, positions, Shader.TileMode.CLAMP)
    }

    /**
     * Clears only the owner list; the list that pushChange fills is left untouched.
     */
    fun clearChanges() {
        (owner as ArrayVector<*>).clear()
    }

    /**
     * Logs at DEBUG to the maintainer target, with both values passed to TwoArgMessage alongside
     * the message.
     */
    fun logDebugPair(first: Any?, second: Any?, message: String) {
        val logger = owner as InternalLogger
        val builder = TwoArgMessage(this, message, first, second, 0)
        (logger as SdkLogger).log(Level.DEBUG, Target.MAINTAINER, builder, null, false, null)
    }

    /**
     * Logs at DEBUG to the maintainer target, with the value passed to OneArgMessage alongside the
     * message.
     */
    fun logDebug(feature: Any?, message: String) {
        val logger = owner as InternalLogger
        val builder = OneArgMessage(this, message, feature, 0)
        (logger as SdkLogger).log(Level.DEBUG, Target.MAINTAINER, builder, null, false, null)
    }

    /**
     * Once the task completes, its source is removed from the pending listeners under the shared
     * lock.
     */
    override fun onComplete(task: Task<Any?>) {
        val pending = owner as PendingTasks
        val source = state as ResultSource
        synchronized(pending.lock) {
            pending.listeners.remove(source)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray): Boolean {
        val promise = owner as Promise
        // Other request codes leave the promise untouched but still return true.
        if (requestCode == 1) {
            for (i in permissions.indices) {
                val permission = permissions[i]
                // User rejected permission
                if (grantResults[i] == -1) {
                    if (permission == "android.permission.CAMERA") {
                        promise.reject("E_NO_CAMERA_PERMISSION", "User did not grant camera permission.")
                    } else if (permission == "android.permission.WRITE_EXTERNAL_STORAGE") {
                        promise.reject("E_NO_LIBRARY_PERMISSION", "User did not grant library permission.")
                    } else {
                        promise.reject("E_NO_LIBRARY_PERMISSION", "Required permission missing")
                    }
                    return true
                }
            }
            // All permissions were granted: call the callback
            try {
                (state as Callable<*>).call()
            } catch (e: Exception) {
                promise.reject("E_CALLBACK_ERROR", "Unknown error", e)
            }
        }
        return true
    }

    /**
     * Resolves the annotation class and maps each argument to a constant by parameter name.
     */
    fun loadAnnotation(proto: AnnotationProto, nameResolver: NameTable): ResolvedAnnotation {
        val annotationClass = ClassLookup.findClass(
            owner as ModuleInfo,
            NameResolvers.classIdOf(nameResolver, proto.id),
            state as MissingClasses
        )

        var arguments: Map<Identifier, ConstantValue> = emptyMap()
        // Arguments are read only for a real annotation class that has exactly one constructor; in
        // every other case the annotation comes back with no arguments.
        if (proto.arguments.size != 0 && !ErrorTypes.isError(annotationClass)) {
            if (KindChecks.isKind(annotationClass, ClassKind.ANNOTATION_CLASS)) {
                val constructor = annotationClass.getConstructors().singleOrNull() as ConstructorInfo?
                if (constructor != null) {
                    val parameters = (constructor as FunctionInfo).getValueParameters()
                        .associateBy { (it as NamedInfo).getName() }
                    // Arguments whose names match no constructor parameter are dropped. A value
                    // that resolves but fails matchesExpectedType becomes an ErrorValue, and for a
                    // repeated name the later entry wins in toMap.
                    arguments = proto.arguments.mapNotNull { argument ->
                        val parameter = parameters[NameResolvers.nameOf(nameResolver, argument.nameId)] as ParameterInfo?
                        parameter?.let {
                            val name = NameResolvers.nameOf(nameResolver, argument.nameId)
                            val type = (parameter as VariableInfo).getType()
                            val argumentValue = argument.value
                            val resolved = resolveValue(type, argumentValue, nameResolver)
                                .takeIf { matchesExpectedType(it, type, argumentValue) }
                                ?: ErrorValue("Unexpected argument value: actual type " + argumentValue.type + " != expected type " + type)
                            name to resolved
                        }
                    }.toMap()
                }
            }
        }

        return ResolvedAnnotation(annotationClass.defaultType(), arguments, SourceRefs.NONE)
    }

    fun postCounters(counters: CounterSnapshot) {
        synchronized(counters) {}
        // With a null handler the counters are silently not posted.
        val handler = owner as Handler?
        if (handler != null) {
            handler.post(PostedTask(this, 28, counters))
        }
    }

    // Dispatches pending placement callbacks, shallowest nodes first.
    fun dispatchPendingPositioned() {
        val nodes = owner as ArrayVector<Node>
        nodes.sortWith(NodeComparators.BY_DEPTH)
        var count = nodes.size
        var pending = state as Array<Node?>?
        if (pending == null || pending.size < count) {
            pending = arrayOfNulls(Math.max(16, count))
        }
        // State stays null during dispatch, so a nested call made meanwhile allocates its own
        // array instead of overwriting this one.
        state = null
        for (index in 0 until count) {
            pending[index] = nodes.content[index] as Node?
        }
        // The vector is cleared before dispatching, so nodes queued during dispatch wait for the
        // next call.
        nodes.clear()
        count--
        while (-1 < count) {
            val node = pending[count]!!
            // dispatchOnPositioned clears the flag for a node and all its descendants, so a node
            // already reached through an ancestor's recursion is skipped here.
            if (node.positionedDispatchPending) {
                dispatchOnPositioned(node)
            }
            // Emptied slots stop the reused array from holding on to nodes after the pass.
            pending[count] = null
            count--
        }
        state = pending
    }

    /**
     * Checks whether a resolved constant fits the parameter type it was matched with.
     */
    fun matchesExpectedType(result: ConstantValue, expectedType: TypeRef, value: ArgumentValue): Boolean {
        val module = owner as ModuleInfo
        when (value.type) {
            // A class literal is accepted when the expected classifier is not a class at all or is
            // the built-in class-literal type.
            ValueType.CLASS -> {
                val classifier = expectedType.typeConstructor().declarationDescriptor()
                val classInfo = classifier as? ClassInfo
                if (classInfo == null) {
                    return true
                }
                if (BuiltInChecks.isClass(classInfo, BuiltInNames.CLASS_LITERAL)) {
                    return true
                }
                return false
            }
            ValueType.ARRAY -> {
                // Arrays are compared element by element against the array's element type; a
                // missing element type returns false.
                if (result is ArrayValue) {
                    val elements = result.value as List<*>
                    if (elements.size == value.arrayElements.size) {
                        val elementType = module.builtIns().arrayElementTypeOrNull(expectedType) ?: return false
                        return elements.indices.all { index ->
                            matchesExpectedType(elements[index] as ConstantValue, elementType, value.arrayElements[index])
                        }
                    }
                }
                // A value that is not an ArrayValue, or an element count that differs from the
                // serialized array, throws here.
                throw IllegalStateException(
                    "Deserialized ArrayValue should have the same number of elements as the original array value: $result"
                )
            }
            else -> return result.getType(module) == expectedType
        }
    }

    override fun toString(): String {
        when (kind) {
            // Prints each change as (originalStart,originalEnd)->(start,end), for example
            // ChangeList(changes=[(10,12)->(10,15), (20,20)->(23,30)]).
            13 -> {
                val sb = StringBuilder("ChangeList(changes=[")
                val changes = owner as ArrayVector<ChangeRange>
                val content = changes.content
                val size = changes.size
                for (i in 0 until size) {
                    val change = content[i] as ChangeRange
                    sb.append("(" + change.originalStart + "," + change.originalEnd + ")->(" + change.start + "," + change.end + ")")
                    if (i < (owner as ArrayVector<ChangeRange>).size - 1) {
                        sb.append(", ")
                    }
                }
                return sb.append("])").toString()
            }
            else -> return super.toString()
        }
    }

    /**
     * Walks from fromIndex up or down to toIndex, with toIndex excluded. The first child matching
     * the preferred flags is returned at once; otherwise the last acceptable match wins, so
     * acceptable children at indexes 1 and 3 of a walk from 0 to 5 yield child 3.
     */
    fun findOneViewWithinBounds(fromIndex: Int, toIndex: Int, preferredFlags: Int, acceptableFlags: Int): View? {
        val flags = state as BoundFlags
        val callback = owner as BoundsCallback
        val parentStart = callback.getParentStart()
        val parentEnd = callback.getParentEnd()
        val step = if (toIndex > fromIndex) 1 else -1
        var acceptable: View? = null
        var index = fromIndex
        while (index != toIndex) {
            val child = callback.getChildAt(index)
            val childStart = callback.getChildStart(child)
            val childEnd = callback.getChildEnd(child)
            flags.parentStart = parentStart
            flags.parentEnd = parentEnd
            flags.childStart = childStart
            flags.childEnd = childEnd
            // A flag value of 0 skips that test, and equal indexes return null.
            if (preferredFlags != 0) {
                flags.flags = preferredFlags
                if (flags.boundsMatch()) {
                    return child
                }
            }
            if (acceptableFlags != 0) {
                flags.flags = acceptableFlags
                if (flags.boundsMatch()) {
                    acceptable = child
                }
            }
            index += step
        }
        return acceptable
    }

    fun getRecords(packageName: String?): ArrayList<PurchaseRecord> {
        val entry = state as ConcurrentHashMap<String, List<PurchaseRecord>>

        val skus: Iterable<PurchaseRecord>
        // A null package name flattens every package's records; an unknown one gives an empty
        // list.
        if (packageName != null) {
            skus = entry.get(packageName) ?: emptyList()
        } else {
            skus = entry.values.flatten()
        }

        val seenSkus = HashSet<Any?>()
        val result = ArrayList<PurchaseRecord>()
        // Duplicates by uniqueId keep only the first occurrence, and the result is a new list each
        // call.
        for (p in skus) {
            if (seenSkus.add(p.uniqueId)) {
                result.add(p)
            }
        }
        return result
    }

    fun getLongValue(key: String): Long? {
        val database = owner as Database
        // The statement has one bind slot, which is filled with key.
        val query = com.facebook.imagepipeline.nativecode.b_2.g(1, "SELECT long_value FROM Preference where `key`=?")
        query.bindString(1, key)
        database.assertNotMainThread()
        val cursor = QueryUtil.query(database, query)
        try {
            // Returns null when there is no row or the column holds NULL. The cursor and query are
            // released on every path.
            return if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getLong(0) else null
        } finally {
            cursor.close()
            query.release()
        }
    }

    /**
     * The first call for a view caches the context's current time offset, and later calls return
     * that same value.
     */
    @Synchronized
    fun getViewOffset(datadogContext: SdkContext, viewId: String): Long {
        var offset = (state as LinkedHashMap<String, Long>).get(viewId)
        if (offset == null) {
            offset = datadogContext.time.offset
            (state as LinkedHashMap<String, Long>).put(viewId, offset)
        }
        // Only the three most recently added view ids are kept; after views A, B, C and D, A is
        // dropped and would get a fresh offset on its next call.
        trimOffsets()
        return offset
    }

    @Synchronized
    fun getOrCreateEntries(bucket: String): List<Any?> {
        val buckets = owner as ArrayList<String>
        // Each bucket is registered once, in first-use order, and that order is the one
        // getResourceClasses searches in.
        if (!buckets.contains(bucket)) {
            buckets.add(bucket)
        }
        val entries = state as HashMap<String, MutableList<Any?>>
        var list = entries[bucket]
        if (list == null) {
            list = ArrayList()
            entries[bucket] = list
        }
        // Returns the live list stored in the map, so entries added to it are visible to later
        // lookups.
        return list
    }
}
