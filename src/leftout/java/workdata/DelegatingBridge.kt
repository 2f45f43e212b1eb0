/*
 * Adapts one untyped delegate object to many unrelated interfaces: every method casts the delegate
 * field to the type it needs and forwards to it. The constructors and companion factories decide
 * what the delegate is, such as a database accessor, a velocity tracker, a coroutine scope, a task
 * registry, a throttle or an accessibility collection info. Callers must only invoke the methods
 * that match the delegate they built the instance with. Groups cover RecyclerView position
 * bookkeeping, big-endian byte reading, crash session files, image transcoding, parcel writing and
 * image-picker asset creation.
 */
package workdata

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Binder
import android.os.Bundle
import android.os.Parcel
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.accessibility.AccessibilityNodeInfo
import androidx.core.view.k1_2
import androidx.recyclerview.widget.RecyclerView
import app.miraren.core.database.MirarenCoreDatabase
import argtypes.ArgType
import argtypes.ArgTypeCache
import argtypes.ReturnTypeProvider
import com.facebook.imagepipeline.producers.c0_2
import com.facebook.imagepipeline.producers.u0_2
import com.facebook.react.bridge.ReactApplicationContext
import com.google.android.gms.tasks.Task
import com.google.gson.JsonParseException
import composeprops.ComposeProps
import compression.CompressingImageExporter
import conversion.RecordConverter
import converters.HolderConverters
import converters.IntConverters
import crash.NativeSessionFiles
import crashreport.CrashController
import crashreport.CrashTaskOwner
import definitions.FunctionBuilder
import descriptors.Descriptor
import descriptors.Descriptors
import events.EventMapper
import expo.modules.imagepicker.ImagePickerAsset
import expo.modules.imagepicker.ImagePickerOptions
import expo.modules.imagepicker.ImagePickerResponse
import expo.modules.imagepicker.MediaType
import expo.modules.kotlin.views.ComposeFunctionHolder
import exporter.ImageExporter
import formats.ImageFormats
import fragments.FragmentHost
import fragments.PermissionRequest
import frames.EncodedFrame
import helpers.SharedHelpers
import imageheader.ByteReader
import imageheader.EndOfDataException
import inject.InstanceProvider
import inject.InstanceSource
import java.io.File
import java.io.InputStream
import java.nio.Buffer
import java.nio.ByteBuffer
import java.util.Arrays
import java.util.Collections
import kotlin.jvm.internal.Intrinsics
import kotlin.reflect.KProperty
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import listeners.RegisteredListener
import logevents.LogEvent
import logging.InternalLogger
import logging.LogLevel
import logging.LogTarget
import maps.ExtraMap
import mediafiles.MediaFiles
import messages.ParseErrorMessage
import packages.InstantApps
import packages.PackageManagers
import parsing.ModelParser
import passthrough.RawImageExporter
import picker.FileMetadata
import picker.PickerModule
import picker.VideoMetadataException
import pool.BufferPool
import pool.PooledOutputStream
import props.PropertyHandle
import recordconversion.RecordConversions
import recycler.ItemHolder
import recycler.ItemLayoutParams
import recycler.UpdateOp
import references.SharedReference
import report.ExitRecord
import requirements.Requirements
import resolvedtypes.ResolvedType
import results.ResultCallback
import returns.ReturnKind
import session.SessionState
import settings.AppSettings
import tasks.SettingsContinuation
import tasks.TaskRegistry
import timing.Throttle
import tracking.EventDispatcher
import tracking.EventSink
import tracking.MeasurementRuntime
import tracking.PlanarVelocityTracker
import typeconversions.DescriptorConversions
import typeconversions.KTypeConversions
import units.TextUnitBits
import units.UnitTypes
import units.VelocityBits
import velocity.AxisVelocityTracker
import wrapping.ValueWrapper
import wrapping.WrappedComponent

/**
 * Holds no state besides delegate, which is public and mutable. Each method begins with an
 * unchecked cast of delegate, so calling a method whose expected type differs from the current
 * delegate throws ClassCastException.
 */
public class DelegatingBridge(@JvmField public var delegate: Any?) : NativeSessionFiles, SettingsContinuation, c0_2, EventMapper, EventSink, ByteReader, ModelParser, com.bumptech.glide.load.data.f_2, InstanceProvider, ReturnTypeProvider, ResultCallback, RecordConverter {

    public constructor() : this(null as Any?)

    /**
     * Creates the shared MirarenCoreDatabase on first use with double-checked locking on the
     * database class, so concurrent callers build it at most once, then stores the result of its
     * q() call as the delegate.
     */
    public constructor(context: Context) : this(null as Any?) {
        // The unlocked check skips synchronization on the common path where the database already
        // exists; the second check inside the lock stops a racing thread from building it twice.
        if (MirarenCoreDatabase.l == null) {
            synchronized(MirarenCoreDatabase::class.java) {
                if (MirarenCoreDatabase.l == null) {
                    // Building from the application context keeps the long-lived database from
                    // holding an activity or other short-lived context.
                    val applicationContext = context.applicationContext
                    val databaseBuilder = com.bumptech.glide.e_2.g(applicationContext, MirarenCoreDatabase::class.java, "miraren_core_database")
                    databaseBuilder.addMigrations(MirarenCoreDatabase.n)
                    val mirarenCoreDatabase = databaseBuilder.build() as MirarenCoreDatabase
                    MirarenCoreDatabase.l = mirarenCoreDatabase
                }
            }
        }
        this.delegate = MirarenCoreDatabase.l.q()
    }

    /**
     * The kind value selects the delegate: 12, 15 and 21 pick a tracker, an IO coroutine scope and
     * a task registry, and every other value, including 0 or negative numbers, gets a
     * Throttle(500L, 2).
     */
    public constructor(kind: Int) : this(null as Any?) {
       when (kind) {
           12 -> {
                this.delegate = PlanarVelocityTracker()
           }
           15 -> {
               // The SupervisorJob lets one failed child coroutine fail alone without cancelling
               // the others that share this scope.
               val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
               this.delegate = scope
           }
           21 -> {
               this.delegate = TaskRegistry()
           }
           else -> {
               this.delegate = Throttle(500L, 2)
           }
       }
    }

    /**
     * Scans every attached child, including hidden ones, for a holder at the given adapter
     * position that is not removed. A visible match ends the search at once, while a hidden match
     * is only remembered and the scan goes on in case a visible one follows.
     */
    fun findHolderForPosition(position: Int): ItemHolder? {
        val recyclerView = this.delegate as RecyclerView
        val childCount = recyclerView.x.unfilteredChildCount()
        var candidate: ItemHolder? = null
        for (i in 0 until childCount) {
            val holder = RecyclerView.L(recyclerView.x.unfilteredChildAt(i))
            if (holder != null && !holder.isRemoved() && holder.position == position) {
                val childViews = recyclerView.x
                val itemView = holder.itemView
                if (!(childViews.hiddenViews as ArrayList<*>).contains(itemView)) {
                    candidate = holder
                    break
                }
                candidate = holder
            }
        }
        // If the only match is hidden, the method returns null rather than that holder, logging
        // this only when RecyclerView.l1 is set.
        if (candidate != null) {
            val childViews = recyclerView.x
            val itemView = candidate.itemView
            if (!(childViews.hiddenViews as ArrayList<*>).contains(itemView)) {
                return candidate
            }
            if (RecyclerView.l1) {
                Log.d("RecyclerView", "assuming view holder cannot be find because it is hidden")
            }
        }
        return null
    }

    /**
     * Marks holders whose position lies in the half-open range [positionStart, positionStart +
     * itemCount) as changed. For example, start 4 and count 3 touches positions 4, 5 and 6 but not
     * 7.
     */
    fun markItemsChanged(positionStart: Int, itemCount: Int, payload: Any?) {
        val recyclerView = this.delegate as RecyclerView
        val childCount = recyclerView.x.unfilteredChildCount()
        val positionEnd = itemCount + positionStart
        for (i in 0 until childCount) {
            val child = recyclerView.x.unfilteredChildAt(i)
            val holder = RecyclerView.L(child)
            // Holders that report shouldIgnore are skipped entirely, so their flags and payloads
            // stay as they were.
            if (holder != null && !holder.shouldIgnore()) {
                val position = holder.position
                if (position >= positionStart && position < positionEnd) {
                    holder.addFlags(2)
                    // A null payload adds flag 1024. A payload is only collected while that flag
                    // is absent, so once one null-payload change arrives, later payloads for the
                    // same holder are dropped.
                    if (payload == null) {
                        holder.addFlags(1024)
                    } else if ((1024 and holder.flags) == 0) {
                        // The payload list is created lazily, and the unmodifiable view is made
                        // over the same list, so later adds show through it.
                        if (holder.payloads == null) {
                            holder.payloads = ArrayList()
                            holder.unmodifiablePayloads = Collections.unmodifiableList(holder.payloads)
                        }
                        holder.payloads.add(payload)
                    }
                    val layoutParams = child.layoutParams as ItemLayoutParams
                        // Setting insetsDirty on the child's layout params makes its decoration
                        // insets be computed again at the next layout.
                        layoutParams.insetsDirty = true
                }
            }
        }
            // Cached, detached holders in the same range are flagged and evicted through
            // recycleCachedViewAt instead of being kept for reuse.
            val viewRecycler = recyclerView.i
            val cachedViews = viewRecycler.cachedViews as ArrayList<*>
            // Walks backwards because matching entries are removed from the cache.
            for (index in cachedViews.size - 1 downTo 0) {
                val cachedHolder = cachedViews[index] as ItemHolder?
                if (cachedHolder != null) {
                    val position = cachedHolder.position
                    if (position >= positionStart && position < positionEnd) {
                        cachedHolder.addFlags(2)
                        viewRecycler.recycleCachedViewAt(index)
                    }
                }
            }
            recyclerView.V0 = true
        }

    /**
     * Shifts every attached and cached holder whose position is at or after positionStart by
     * itemCount. For example, inserting 3 items at 5 moves a holder at 7 to 10 and leaves one at 4
     * alone.
     */
    fun offsetPositionsForInsert(positionStart: Int, itemCount: Int) {
        val recyclerView = this.delegate as RecyclerView
        val childCount = recyclerView.x.unfilteredChildCount()
        for (i in 0 until childCount) {
            val holder = RecyclerView.L(recyclerView.x.unfilteredChildAt(i))
            if (holder != null && !holder.shouldIgnore() && holder.position >= positionStart) {
                if (RecyclerView.l1) {
                    Log.d("RecyclerView", "offsetPositionRecordsForInsert attached child $i holder $holder now at position ${holder.position + itemCount}")
                }
                holder.offsetPosition(itemCount, false)
                // Only attached holders set structureChanged; the cache loop below shifts
                // positions without touching it.
                recyclerView.R0.structureChanged = true
            }
        }
            // Cached holders are counted from 0 upward because shifting their positions never
            // removes them from the list.
            val cachedViews = recyclerView.i.cachedViews as ArrayList<*>
            val size = cachedViews.size
            for (index in 0 until size) {
                val cachedHolder = cachedViews[index] as ItemHolder?
                if (cachedHolder != null && cachedHolder.position >= positionStart) {
                    if (RecyclerView.l1) {
                        Log.d("RecyclerView", "offsetPositionRecordsForInsert cached $index holder $cachedHolder now at position ${cachedHolder.position + itemCount}")
                    }
                    cachedHolder.offsetPosition(itemCount, false)
                }
            }
            // A layout is requested after both passes, so the new positions take effect on the
            // next layout.
            recyclerView.requestLayout()
            recyclerView.U0 = true
    }

    /**
     * Moves one item from from to to: the holder at from jumps by to - from, and every other
     * holder in the closed range between them slides one step toward from.
     */
    fun offsetPositionsForMove(from: Int, to: Int) {
        val recyclerView = this.delegate as RecyclerView
        val childCount = recyclerView.x.unfilteredChildCount()
        // Example with from 2 and to 5: the holder at 2 becomes 5 and holders at 3, 4 and 5 become
        // 2, 3 and 4. Going from 5 to 2, the holder at 5 becomes 2 and holders at 2, 3 and 4
        // become 3, 4 and 5.
        var start = if (from < to) from else to
        var end = if (from < to) to else from
        for (i in 0 until childCount) {
            val holder = RecyclerView.L(recyclerView.x.unfilteredChildAt(i))
            // Unlike the insert and change passes, this loop does not skip holders that report
            // shouldIgnore.
            if (holder != null) {
                val position = holder.position
                if (position >= start && position <= end) {
                    if (RecyclerView.l1) {
                        Log.d("RecyclerView", "offsetPositionRecordsForMove attached child $i holder $holder")
                    }
                    if (holder.position == from) {
                        holder.offsetPosition(to - from, false)
                    } else {
                        holder.offsetPosition(if (from < to) -1 else 1, false)
                    }
                    recyclerView.R0.structureChanged = true
                }
            }
        }
            // Cached holders get the same adjustment as attached ones; the bounds are set again
            // here from the same comparison, so they equal the ones used above.
            val cachedViews = recyclerView.i.cachedViews as ArrayList<*>
            if (from < to) {
                start = from
                end = to
            } else {
                start = to
                end = from
            }
            val size = cachedViews.size
            for (index in 0 until size) {
                val cachedHolder = cachedViews[index] as ItemHolder?
                if (cachedHolder != null) {
                    val position = cachedHolder.position
                    if (position >= start && position <= end) {
                        if (position == from) {
                            cachedHolder.offsetPosition(to - from, false)
                        } else {
                            cachedHolder.offsetPosition(if (from < to) -1 else 1, false)
                        }
                        if (RecyclerView.l1) {
                            Log.d("RecyclerView", "offsetPositionRecordsForMove cached child $index holder $cachedHolder")
                        }
                    }
                }
            }
            recyclerView.requestLayout()
            recyclerView.U0 = true
    }

    /**
     * Adds or removes the listener in the delegate's set while locked on the delegate, so
     * registrations from several threads don't interleave. Because the set is a LinkedHashSet,
     * adding the same listener twice keeps one entry, and removing an absent listener changes
     * nothing.
     */
    fun setListenerRegistered(obj: Any?, registered: Boolean) {
        val listener = obj as RegisteredListener?
        val messaging = this.delegate as com.google.firebase.messaging.c0_2
        synchronized(messaging) {
            if (registered) {
                (messaging.w as LinkedHashSet<Any?>).add(listener)
            } else {
                (messaging.w as LinkedHashSet<Any?>).remove(listener)
            }
        }
    }

    /**
     * Registers a function named after the property with three arguments, a compose function
     * holder and two Ints, then returns a handle carrying the property name and 1.
     */
    fun registerProperty(property: KProperty<*>): Any {
        val builder = this.delegate as FunctionBuilder
        val name = property.name
        // Each argument type is first looked up in ArgTypeCache by its class paired with false for
        // non-nullable, and built only on a cache miss.
        var holderType = (ArgTypeCache.cache as Map<*, *>)[Pair(ComposeFunctionHolder::class, false)] as ArgType?
        if (holderType == null) {
            // When building the descriptor-based type throws, runCatching yields null and the type
            // is resolved from typeOf instead, so registration never fails at this step.
            val resolved = runCatching {
                ResolvedType(
                    DescriptorConversions.toLazyType(
                        Descriptors.forClass(
                            ComposeFunctionHolder::class.java,
                            false,
                            Arrays.asList(Descriptors.argumentFor(ComposeProps::class.java, false, null))
                        )
                    ),
                    HolderConverters.COMPOSE_FUNCTION
                )
            }.getOrNull() ?: KTypeConversions.toResolvedType(typeOf<ComposeFunctionHolder<ComposeProps>>())
            holderType = ArgType(null, resolved)
        }
        // Both Int arguments use the same cache key, so on a hit they share one cached ArgType; on
        // a miss each gets its own converter.
        var firstIntType = (ArgTypeCache.cache as Map<*, *>)[Pair(Int::class, false)] as ArgType?
        if (firstIntType == null) {
            val resolved = runCatching {
                ResolvedType(DescriptorConversions.toLazyType(Descriptors.INT), IntConverters.FIRST_ARGUMENT)
            }.getOrNull() ?: KTypeConversions.toResolvedType(typeOf<Int>())
            firstIntType = ArgType(null, resolved)
        }
        var secondIntType = (ArgTypeCache.cache as Map<*, *>)[Pair(Int::class, false)] as ArgType?
        if (secondIntType == null) {
            val resolved = runCatching {
                ResolvedType(DescriptorConversions.toLazyType(Descriptors.INT), IntConverters.SECOND_ARGUMENT)
            }.getOrNull() ?: KTypeConversions.toResolvedType(typeOf<Int>())
            secondIntType = ArgType(null, resolved)
        }
        builder.addFunction(name, arrayOf(holderType, firstIntType, secondIntType))
        return PropertyHandle(property.name, 1)
    }

    /**
     * An empty byte array returns null without calling the parser. Other input is decoded as UTF-8
     * text and parsed, and a JsonParseException is logged at ERROR level to the user target and
     * also turns into null.
     */
    override fun parse(model: Any?): Any? {
        val bytes: ByteArray = model as ByteArray
        if (bytes.isEmpty()) {
            return null
        }
        return try {
            com.bumptech.glide.d_2.w(this.delegate as InternalLogger, bytes.toString(Charsets.UTF_8))
        } catch (e: JsonParseException) {
            (this.delegate as InternalLogger).log(LogLevel.ERROR, LogTarget.USER, ParseErrorMessage.INSTANCE, e)
            null
        }
    }

    /**
     * Skips up to byteCount bytes and returns how many were really skipped; a negative request
     * returns 0 at once.
     */
    override fun skip(byteCount: Long): Long {
        val inputStream = this.delegate as InputStream
        if (byteCount < 0) {
            return 0L
        }
        var remaining = byteCount
        while (remaining > 0) {
            // InputStream.skip may return 0 without being at end of stream, so a single read()
            // tells the two apart: -1 stops the loop, and any byte counts as one skipped.
            val skipped = inputStream.skip(remaining)
            remaining = if (skipped > 0) {
                remaining - skipped
            } else if (inputStream.read() == -1) {
                break
            } else {
                remaining - 1L
            }
        }
        // Example: asking for 10 when skip returns 4 and then 0, after which read() gives one
        // byte, leaves 5 remaining on the next pass; if the stream then ends, the result is 10
        // minus what is still left.
        return byteCount - remaining
    }

    /**
     * Transcodes an incoming encoded frame into a pooled buffer and passes the new frame on with
     * the status; a null frame is passed on as null with the status unchanged.
     */
    override fun o(image: EncodedFrame?, status: Int) {
        var currentStatus = status
        val transformingConsumer = this.delegate as u0_2
        val outputConsumer = transformingConsumer.b
        var extras: ExtraMap? = null
        if (image != null) {
            val transcoderFactory = transformingConsumer.d
            image.ensureParsed()
            val transcoder = transcoderFactory.createImageTranscoder(image.format, transformingConsumer.c)
            val producerContext = transformingConsumer.e
            val baseContext = producerContext as com.facebook.imagepipeline.producers.d_2
            // The producer listener is told that ResizeAndRotateProducer started before
            // transcoding, and later either its success call with the extras or its failure call
            // with the exception.
            baseContext.c.c(producerContext, "ResizeAndRotateProducer")
            val request = baseContext.a
            val factoryHolder = transformingConsumer.h.b
            val bufferPool = factoryHolder.factory as BufferPool
            // The output stream starts at the pool's first bucket size and is closed in the outer
            // finally whether transcoding succeeds or throws.
            val output = PooledOutputStream(bufferPool, bufferPool.bucketSizes[0])
            try {
                val rotationOptions = request.rotationOptions
                val resizeOptions = request.resizeOptions
                image.ensureParsed()
                val result = transcoder.transcode(image, output, rotationOptions, resizeOptions, image.transcodeHint)
                val resultStatus = result.status
                // A result status of 2 is treated as failure and thrown, so it reaches the catch
                // block below like any other exception.
                if (resultStatus == 2) {
                    throw RuntimeException("Error while transcoding the image")
                }
                extras = transformingConsumer.m(image, request.resizeOptions, result, transcoder.identifier())
                val reference = SharedReference.of(output.toBuffer())
                try {
                    val transcoded = EncodedFrame(reference)
                    transcoded.format = ImageFormats.TRANSCODED
                    try {
                        transcoded.parseMetadata()
                        (producerContext as com.facebook.imagepipeline.producers.d_2).c.i(producerContext, "ResizeAndRotateProducer", extras)
                        // Any status other than 1 ORs 0x10 into the status sent downstream; for
                        // example status 1 becomes 0x11.
                        if (resultStatus != 1) {
                            currentStatus = currentStatus or 0x10
                        }
                        // The transcoded frame and the shared reference are closed right after the
                        // consumer call, so the consumer has to take its own reference if it keeps
                        // the frame.
                        outputConsumer.g(currentStatus, transcoded)
                    } finally {
                        transcoded.close()
                    }
                } finally {
                    SharedReference.closeSafely(reference)
                }
            } catch (e: Exception) {
                (producerContext as com.facebook.imagepipeline.producers.d_2).c.k(producerContext, "ResizeAndRotateProducer", e, extras)
                // An exception is forwarded to the consumer only when c_2.a accepts the current
                // status; otherwise it is reported to the listener alone.
                if (com.facebook.imagepipeline.producers.c_2.a(currentStatus)) {
                    outputConsumer.e(e)
                }
            } finally {
                output.close()
            }
            return
        }
        outputConsumer.g(currentStatus, null)
    }

    /**
     * Rewinds the buffer to position 0 before returning it, so the reader starts at the first byte
     * whatever an earlier reader consumed.
     */
    override fun h(): Any {
        val byteBuffer: ByteBuffer = this.delegate as ByteBuffer
        (byteBuffer as Buffer).position(0)
        return byteBuffer
    }

    /**
     * Reads two bytes big-endian: the first read is evaluated first and goes into the high byte,
     * so bytes 0x12 then 0x34 give 0x1234.
     */
    override fun readUInt16(): Int {
        return (readUInt8().toInt() shl 8) or readUInt8().toInt()
    }

    /**
     * Loops until byteCount bytes are read or the stream ends, because a single InputStream.read
     * may return fewer bytes than asked.
     */
    override fun read(buffer: ByteArray, byteCount: Int): Int {
        val inputStream = this.delegate as InputStream
        var readTotal = 0
        var readLastTime = 0
        while (readTotal < byteCount) {
            readLastTime = inputStream.read(buffer, readTotal, byteCount - readTotal)
            if (readLastTime == -1) {
                break
            }
            readTotal += readLastTime
        }
        // Throws only when end of stream arrives before any byte is read; a partial read returns
        // the shorter count, so callers must compare it with byteCount.
        if (readTotal == 0 && readLastTime == -1) {
            throw EndOfDataException()
        }
        return readTotal
    }

    /**
     * A byte value from 0 to 255 is returned as Short; end of stream throws instead of returning
     * -1.
     */
    override fun readUInt8(): Short {
        val inputStream = this.delegate as InputStream
        val result = inputStream.read()
        if (result == -1) {
            throw EndOfDataException()
        }
        return result.toShort()
    }

    override fun sessionFileC(): File {
        val sessionFiles = this.delegate as com.google.firebase.crashlytics.ndk.f_2
        return sessionFiles.c
    }

    override fun sessionFileF(): File {
        val sessionFiles = this.delegate as com.google.firebase.crashlytics.ndk.f_2
        return sessionFiles.f
    }

    override fun sessionFileE(): File {
        val sessionFiles = this.delegate as com.google.firebase.crashlytics.ndk.f_2
        return sessionFiles.e
    }

    override fun c() {
    }

    /**
     * An empty or null appId logs a warning, if the runtime exists, and drops the event. Otherwise
     * the event is queued on the dispatcher's scheduler instead of being logged on the calling
     * thread.
     */
    override fun logEvent(appId: String?, name: String?, params: Bundle?) {
        val dispatcher = this.delegate as EventDispatcher
        if (TextUtils.isEmpty(appId)) {
            val runtime = dispatcher.runtime
            if (runtime != null) {
                val log = runtime.logger
                MeasurementRuntime.ensureInitialized(log)
                log.warningChannel.reportWithValue(name, "AppId not known when logging event")
            }
            return
        }
        dispatcher.scheduler().execute(k1_2(9, this, appId, name, params, false))
    }

    override fun sessionFileD(): File {
        val sessionFiles = this.delegate as com.google.firebase.crashlytics.ndk.f_2
        return sessionFiles.d
    }

    override fun sessionFileB(): File {
        val sessionFiles = this.delegate as com.google.firebase.crashlytics.ndk.f_2
        return sessionFiles.b
    }

    /**
     * Converts a record through the Descriptor delegate; a null value gives null.
     */
    override fun convert(value: Any?): Any? {
        val record = value as expo.modules.kotlin.records.d_2?
        if (record != null) {
            return RecordConversions.toValue(record, this.delegate as Descriptor)
        }
        return null
    }

    /**
     * Copies the current consent and identity from the session state onto the event's device
     * metadata, then returns the same event object. When consent or identity is null, the label
     * and id fields become null.
     */
    override fun map(event: Any?): Any? {
        val logEvent = event as LogEvent
        val device = logEvent.metadata.device
        val state = this.delegate as SessionState
        val consent = state.consent
        device.consentLabel = consent?.label
        device.consentNotGranted = !Intrinsics.b(consent?.granted)
        device.notGranted = !Intrinsics.b(consent?.granted)
        device.notLimited = !Intrinsics.b(consent?.limited)
        val identity = state.identity
        device.primaryId = identity?.primaryId
        device.accountId = identity?.accountId
        device.secondaryId = identity?.secondaryId
        device.deviceId = identity?.deviceId
        // hardwareId is filled from the identity's deviceId, the same value as deviceId.
        device.hardwareId = identity?.deviceId
        device.vendorId = identity?.vendorId
        device.installId = identity?.installId
        return logEvent
    }

    override fun dumpFile(): File {
        val sessionFiles = this.delegate as com.google.firebase.crashlytics.ndk.f_2
        val file = sessionFiles.a.dump as File
        return file
    }

    /**
     * Null settings log a warning and return an already completed task, so nothing is sent.
     * Otherwise the result is one task that waits for both the controller's pending task and the
     * report-sending task.
     */
    override fun continueWithSettings(settings: Any?): Task<*> {
        val appSettings = settings as AppSettings?
        val controller = (this.delegate as CrashTaskOwner).controller
        if (appSettings == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings, cannot send reports at crash time.", null)
            return SharedHelpers.completedTask(null)
        }
        val pendingTask = CrashController.pendingTask(controller)
        val successfulReportSendTask = controller.coordinator.sendReports(null, controller.worker.executor)
        val combinedTask = SharedHelpers.whenAllTasks(Arrays.asList<Task<*>>(pendingTask, successfulReportSendTask))
        return combinedTask
    }

    /**
     * Converts the permission grants into parallel arrays, 0 for granted and -1 for denied, then
     * takes the oldest pending request off the host's queue. Both arrays come from the same map in
     * its iteration order, so indexes line up.
     */
    override fun onResult(result: Any?) {
        val grants = result as Map<String, Boolean>
        val host = delegate as FragmentHost
        val keys = grants.keys
        val permissions = keys.toTypedArray<String>()
        val values: List<Boolean> = ArrayList(grants.values)
        val grantResults = IntArray(values.size)
        for (i in values.indices) {
            grantResults[i] = if (values[i]) 0 else -1
        }
        // pollFirst returns null when nothing is queued, and that case only logs a warning.
        val request: PermissionRequest? = host.pendingPermissionRequests.pollFirst() as PermissionRequest?
        if (request == null) {
            Log.w("FragmentManager", "No permissions were requested for $this")
            return
        }
        val who = request.who
        // A request whose fragment id is not found in the host's store is only logged.
        val fragment = host.store.findByWho(who)
        if (fragment == null) {
            Log.w("FragmentManager", "Permission request result delivered for unknown Fragment $who")
        } else {
            fragment.onRequestPermissionsResult(request.requestCode, permissions, grantResults)
        }
    }

    /**
     * Returns null when the crash data object is absent; otherwise it returns its recorded exit,
     * which may itself be null.
     */
    override fun exitRecord(): ExitRecord? {
        val crashData = (this.delegate as com.google.firebase.crashlytics.ndk.f_2).a
        if (crashData != null) {
            return crashData.recordedExit as ExitRecord?
        }
        return null
    }

    /**
     * Each call fetches a fresh value from the instance source and wraps it, even when that value
     * is null.
     */
    override fun get(): Any {
        val component = (this.delegate as InstanceSource).get() as WrappedComponent?
        return ValueWrapper(component)
    }

    override fun getReturnType(): ReturnKind {
        return ReturnKind.MAP
    }

    fun writeByte3(b: Byte) {
        val parcel = this.delegate as Parcel
        parcel.writeByte(b)
    }

    fun writeFloat3(f: Float) {
        val parcel = this.delegate as Parcel
        parcel.writeFloat(f)
    }

    /**
     * When the low six bits are 16 or more, they are lowered by one while the upper bits stay the
     * same; otherwise the value is written as is. For example 20 is written as 19, 15 as 15, and
     * 64 + 40 as 64 + 39.
     */
    fun writeLongWithFlag(value: Long) {
        val lowBits = value and 63L
        // The low bits are never above 63, so the unsigned comparison gives the same answer as a
        // signed one here.
        val adjusted = if (java.lang.Long.compareUnsigned(lowBits, 16) >= 0) {
            (value and 63L.inv()) or (lowBits - 1L)
        } else {
            value
        }
        val parcel = delegate as Parcel
        parcel.writeLong(adjusted)
    }

    public companion object {
        @JvmField
        public var instance: DelegatingBridge? = null

        /**
         * Lazily creates one shared instance under the class lock, so every caller gets the same
         * database-backed bridge whichever context it passes after the first.
         */
        @JvmStatic
        public fun getInstance(context: Context): DelegatingBridge {
            synchronized(DelegatingBridge::class.java) {
              if (instance == null) {
                  instance = DelegatingBridge(context)
              }
                return instance!!
            }
        }

        @JvmStatic
        fun obtainCollectionInfo(
            rowCount: Int,
            columnCount: Int,
            selectionMode: Int
        ): DelegatingBridge {
            // Wraps a CollectionInfo with the given row and column counts, non-hierarchical, in a
            // new bridge.
            return DelegatingBridge(AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, false, selectionMode))
        }
    }

    /**
     * Takes flags before the package name, the reverse of PackageManager, and throws
     * NameNotFoundException when the package is not installed.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun getApplicationInfo2(flags: Int, packageName: String): ApplicationInfo {
        val context = this.delegate as Context
        return context.packageManager.getApplicationInfo(packageName, flags)
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun getPackageInfo2(flags: Int, packageName: String): PackageInfo {
        val context = this.delegate as Context
        return context.packageManager.getPackageInfo(packageName, flags)
    }

    /**
     * A call from this process's own uid checks the app itself. Otherwise the calling uid is
     * turned into a package name and checked, and an unknown uid gives false.
     */
    fun isCallerInstantApp(): Boolean {
        val context = this.delegate as Context
        if (Binder.getCallingUid() == android.os.Process.myUid()) {
            return InstantApps.isInstantApp(context)
        }
        val nameForUid = context.packageManager.getNameForUid(Binder.getCallingUid())
        if (nameForUid != null) {
            return context.packageManager.isInstantApp(nameForUid)
        }
        return false
    }

    /**
     * Returns true only when the installed store package's versionCode is at least 80837300. A
     * missing package manager or any exception during lookup logs an error and gives false.
     */
    fun isPlayStoreVersionSupported(): Boolean {
        val runtime = delegate as MeasurementRuntime
        val versionCode: Int
        try {
            val packageManagers = PackageManagers.forContext(runtime.context)
            if (packageManagers == null) {
                val log = runtime.logger
                MeasurementRuntime.ensureInitialized(log)
                log.errorChannel.report("Failed to get PackageManager for Install Referrer Play Store compatibility check")
                return false
            }
            versionCode = packageManagers.getPackageInfo2(PackageManager.GET_META_DATA, "com.android.vending").versionCode
        } catch (e: Exception) {
            val log = runtime.logger
            MeasurementRuntime.ensureInitialized(log)
            log.errorChannel.reportWithValue(e, "Failed to retrieve Play Store version for Install Referrer")
            return false
        }
        return versionCode >= 80837300
    }

    /**
     * Writes a one-byte tag for the unit type bits, then the float value unless the type bits are
     * 0. Type bits 0, 1 shl 32 and 2 shl 32 map to tags 0, 1 and 2.
     */
    fun writeTaggedFloat(v: Long) {
        var tag = 0
        if (UnitTypes.same(TextUnitBits.typeBits(v), 0L)) {
            tag = 0
        } else if (UnitTypes.same(TextUnitBits.typeBits(v), 4294967296L)) {
            tag = 1
        } else if (UnitTypes.same(TextUnitBits.typeBits(v), 8589934592L)) {
            tag = 2
        }

        writeByte3(tag.toByte())
        if (!UnitTypes.same(TextUnitBits.typeBits(v), 0L)) {
            writeFloat3(TextUnitBits.value(v))
        }
    }

    /**
     * Both axis components of maximumVelocity must be above zero, or an IllegalArgumentException
     * is raised. Each axis tracker then computes its own velocity capped by its component, and the
     * two results are packed into one value.
     */
    fun getMaxVelocity(maximumVelocity: Long): Long {
        val tracker = delegate as PlanarVelocityTracker
        if (!(VelocityBits.x(maximumVelocity) > 0.0f && VelocityBits.y(maximumVelocity) > 0.0f)) {
            Requirements.throwIllegalArgument("maximumVelocity should be a positive value. You specified=${VelocityBits.asText(maximumVelocity)}")
        }
        return SharedHelpers.velocityOf(
            (tracker.xTracker as AxisVelocityTracker).calculateVelocity(VelocityBits.x(maximumVelocity)),
            (tracker.yTracker as AxisVelocityTracker).calculateVelocity(VelocityBits.y(maximumVelocity))
        )
    }

    /**
     * Commands 1, 2, 4 and 8 go to add, remove, update and move; any other command is ignored. For
     * a move, itemCount is passed as the second argument.
     */
    fun dispatchUpdate(op: UpdateOp) {
        val recyclerView = delegate as RecyclerView
        when (op.cmd) {
            1 -> recyclerView.b0.onItemsAdded(op.positionStart, op.itemCount)
            2 -> recyclerView.b0.onItemsRemoved(op.positionStart, op.itemCount)
            4 -> recyclerView.b0.onItemsUpdated(op.positionStart, op.itemCount)
            8 -> recyclerView.b0.onItemsMoved(op.positionStart, op.itemCount)
        }
    }

    /**
     * Exports the picked image into a new cache file and builds an asset from the result. A
     * quality of exactly 1.0 picks the raw exporter; any lower value re-encodes through the
     * compressing exporter.
     */
    suspend fun createImageAsset(uri: Uri, options: ImagePickerOptions): ImagePickerAsset {
        val module = this.delegate as PickerModule
        val exporter: ImageExporter = if (options.quality == 1.0) RawImageExporter(16) else CompressingImageExporter(module, options.quality)
        val contentResolver = getReactContext().contentResolver
        // A MIME type the resolver can't find makes requireNotNull throw IllegalArgumentException
        // before any file is created.
        val mimeType = requireNotNull(MediaFiles.getMimeType(contentResolver, uri))
        val cacheDirectory = module.appContext.b()
        // The extension comes from the MIME type's suffix, ignoring case: image/png gives .png,
        // while something like image/heic logs a warning and falls back to .jpeg.
        val extension = when {
            mimeType.endsWith("png", ignoreCase = true) -> ".png"
            mimeType.endsWith("gif", ignoreCase = true) -> ".gif"
            mimeType.endsWith("bmp", ignoreCase = true) -> ".bmp"
            mimeType.endsWith("webp", ignoreCase = true) -> ".webp"
            else -> {
                if (!mimeType.endsWith("jpeg", ignoreCase = true)) {
                    Log.w("ExponentImagePicker", "Image file $mimeType is of unsupported type. Falling back to JPEG instead.")
                }
                ".jpeg"
            }
        }
        val outputFile = MediaFiles.createOutputFile(cacheDirectory, extension)
        val exported = exporter.exportAsync(uri, outputFile, getReactContext().contentResolver)
        // Base64 and EXIF are read only when their options are set; if the exported image yields
        // no bytes, base64 stays null.
        val base64 = if (options.base64) {
            exported.imageBytes(getReactContext().contentResolver)?.let { Base64.encodeToString(it.toByteArray(), Base64.NO_WRAP) }
        } else {
            null
        }
        var exif: Bundle? = null
        if (options.exif) {
            exif = exported.readExif(getReactContext().contentResolver)
        }
        val metadata = queryFileMetadata(uri)
        val type = MediaType.IMAGE
        val fileUri = Uri.fromFile(outputFile).toString()
        val width = exported.width
        val height = exported.height
        // Name and size come from the content provider when it supplies them, and otherwise from
        // the exported cache file.
        val fileName = metadata?.fileName ?: outputFile.name
        val fileSize = metadata?.fileSize ?: outputFile.length()
        val assetId = MediaFiles.assetIdFromUri(uri)
        return ImagePickerAsset(assetId, type, fileUri, width, height, fileName, fileSize, mimeType, base64, exif)
    }

    /**
     * Fetches the React context each time and throws IllegalArgumentException when it is null, so
     * every picker call fails early if the bridge is gone.
     */
    fun getReactContext(): ReactApplicationContext {
        val module = this.delegate as PickerModule
        return module.appContext.b.f() ?: throw IllegalArgumentException("React Application Context is null")
    }

    /**
     * Returns null when the query gives no cursor or no rows, or when reading a column throws. A
     * column the provider does not expose leaves that field null. The cursor is closed by use even
     * on the early return.
     */
    fun queryFileMetadata(uri: Uri): FileMetadata? {
        val projection = listOf(
            "_display_name",
            "_size",
        ).toTypedArray()

        return getReactContext().contentResolver.query(uri, projection, null, null, null)?.use { cursor ->
            if (!cursor.moveToFirst()) {
                return null
            }

            runCatching {
                val fileNameColumnIndex = cursor.getColumnIndex("_display_name")
                val fileName = if (fileNameColumnIndex != -1) cursor.getString(fileNameColumnIndex) else null

                val fileSizeIndex = cursor.getColumnIndex("_size")
                val fileSize = if (fileSizeIndex != -1) cursor.getLong(fileSizeIndex) else null

                FileMetadata(
                    fileName = fileName,
                    fileSize = fileSize
                )
            }.getOrNull()
        }
    }

    /**
     * Copies the video into a new .mp4 cache file, then reads its size, rotation and duration from
     * that copy. If the resolver can't open the source, the copy is skipped and the empty file is
     * still used.
     */
    suspend fun createVideoAsset(uri: Uri): ImagePickerAsset {
        val outputFile = MediaFiles.createOutputFile((this.delegate as PickerModule).appContext.b(), ".mp4")
        val contentResolver = getReactContext().contentResolver
        // Copies the picked video into the cache file before reading its metadata.
        coroutineScope {
            contentResolver.openInputStream(uri)?.use { input ->
                outputFile.outputStream().use { output -> input.copyTo(output) }
            }
        }

        val fileUri = Uri.fromFile(outputFile)
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(getReactContext(), fileUri)
            val videoInfo = queryFileMetadata(uri)
            val mime = MediaFiles.getMimeType(getReactContext().contentResolver, uri)
            val vidntWidth = MediaFiles.extractInt(retriever, 18)
            val vidntHeight = MediaFiles.extractInt(retriever, 19)
            val rotation = MediaFiles.extractInt(retriever, 24)
            // A rotation that is not a multiple of 180 swaps the dimensions: a 1920 by 1080 video
            // at rotation 90 is reported as 1080 wide and 1920 tall.
            val width = if (rotation % 180 != 0) vidntHeight else vidntWidth
            val height = if (rotation % 180 != 0) vidntWidth else vidntHeight
            val fileUriString = fileUri.toString()
            val fileName = videoInfo?.fileName
            val fileSize = videoInfo?.fileSize
            val vidntDuration = MediaFiles.extractInt(retriever, 9)
            val assetId = MediaFiles.assetIdFromUri(uri)
            return ImagePickerAsset(
                assetId,
                MediaType.VIDEO,
                fileUriString,
                width,
                height,
                fileName,
                fileSize,
                mime,
                duration = vidntDuration,
                rotation = rotation
            )
        } catch (e: VideoMetadataException) {
            // The metadata failure is thrown again with the cache file attached, so the caller can
            // see which copy could not be read.
            throw VideoMetadataException(outputFile, e)
        } finally {
            retriever.release()
        }
    }

    /**
     * Builds assets one by one in list order, since map runs each suspending call before starting
     * the next. An entry with a null media type becomes an asset with only its URI.
     */
    suspend fun createAssets(list: List<Pair<MediaType?, Uri>>, options: ImagePickerOptions): ImagePickerResponse {
        val pickedItems = list.map { (mediaType, uri) ->
            when (mediaType) {
                null -> ImagePickerAsset(
                    type = null,
                    uri = uri.toString()
                )
                MediaType.VIDEO -> this.createVideoAsset(uri)
                MediaType.IMAGE -> this.createImageAsset(uri, options)
            }
        }

        // The response is always created with false as its first argument, together with the
        // assets built above.
        val response = ImagePickerResponse(false, pickedItems)

        return response
    }
}
