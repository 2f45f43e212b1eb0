/*
 * Serves several unrelated roles through five untyped fields that each method casts to its own
 * types, so an instance only works with the method family its fields were filled for; any other
 * call fails with a ClassCastException. In the text role, horizontalPosition combines
 * paragraphForOffset, paragraphStart, createListener and lineEndWithoutWhitespace to find cursor
 * positions at line edges of mixed-direction text, sharing a per-paragraph Bidi cache and a
 * reusable char buffer. build assembles a tracer from a service name, tags and propagation styles
 * and attaches a scope listener. The remaining methods create a SessionService from injected
 * sources, list image-picking intents with preferred packages first, and request a messaging token
 * along one of two paths chosen by a manifest flag.
 */
package app.support3

import android.content.ComponentName
import android.content.ContentResolver
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.Layout
import android.text.TextUtils

import apptrace.AppTracer
import apptrace.ScopeListenerBridge
import apptrace.StyleNameMapper

import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.u_2
import com.google.firebase.messaging.w_2

import common.Role

import configsource.CompositeSource
import configsource.PropertiesSource

import exec.InlineExecutor

import format.LabelFormatter

import ids.DefaultIdProvider
import ids.IdProvider

import inject.InstanceFactory
import inject.InstanceSource
import inject.ValueHolder

import java.text.Bidi
import java.util.Properties
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import logging.TimingLogger

import media.ContentQuery
import media.ContentQueryBlock

import metrics.DurationTracker

import platform.AppHandle

import rpc.RegistrationClient

import scopelink.ContextScopeListener

import scopes.LocalScopeManager

import sdk.SdkHandle

import sessions.SessionService
import sessions.SessionStore

import settings.SettingsProvider

import textlayout.BidiRun
import textlayout.LayoutLines

import threads.LabeledThreadFactory

import timing.Stopwatch

import tokens.TokenResponseHandler

import traceconfig.SourceSettings
import traceconfig.TraceConfig

import tracercore.TracingCore
import tracercore.TracingCoreBuilder

import tracing.TracerApi
import tracing.TracerFactory

import work.PendingWork

@Suppress("DEPRECATION")
class LayoutTracerHelper : InstanceFactory,
    ContentQuery,
    Role, TracerFactory {
    /**
     * Holds a TimingLogger, SdkHandle, Layout or ValueHolder depending on the role.
     */
    @JvmField
    var isTrue: Any? = null

    /**
     * Holds the service name, the ascending list of paragraph end offsets, an InstanceSource or an
     * AppHandle depending on the role.
     */
    @JvmField
    var isFalse: Any? = null

    /**
     * Holds a TracingCoreBuilder, the per-paragraph Bidi cache, the preferred package names, an
     * InstanceSource or a DefaultIdProvider depending on the role.
     */
    @JvmField
    var hiddenTest: Any? = null

    /**
     * Holds the tag map, the per-paragraph "computed" flags, an InstanceSource or a
     * RegistrationClient depending on the role.
     */
    @JvmField
    var testText: Any? = null

    /**
     * Holds the propagation-style set, the reusable char buffer, an InstanceSource or a w_2
     * depending on the role.
     */
    @JvmField
    var testTIV: Any? = null

    /**
     * Leaves all five fields null, so they must be assigned before any method casts them.
     */
    constructor()

    constructor(
        clauses: ArrayList<*>, args: ArrayList<*>,
        sortDescriptors: ArrayList<*>, quaternary: Int?, quinary: Int?
    ) {
        // Arguments are stored in declaration order, one per field.
        this.isTrue = clauses
        this.isFalse = args
        this.hiddenTest = sortDescriptors
        this.testText = quaternary
        this.testTIV = quinary
    }

    companion object {
        // Times the collection of the work's source, then waits for its job.
        @JvmStatic
        suspend fun collectTimed(helper: LayoutTracerHelper, work: PendingWork) {
            // helper.isTrue must be a TimingLogger whose tracker is a DurationTracker.
            val logger = helper.isTrue as TimingLogger
            val label = work.source.label()
            val tracker = logger.tracker as DurationTracker
            val formatter = LabelFormatter(logger, label, 25)
            // The stopwatch starts from the current wall-clock time, before collection begins.
            val stopwatch = Stopwatch(System.currentTimeMillis(), tracker, formatter)
            work.source.collect(com.bumptech.glide.l_2(stopwatch, work, helper, 20))
            // Joining only after collect returns means the call suspends until both the collection
            // and the work's job are finished.
            work.job.join()
        }

        /**
         * Always yields a non-null Exception: the task's own one, or an ExecutionException
         * wrapping a RuntimeException when the task has none.
         */
        @JvmStatic
        fun taskException(task: Task<*>): Exception {
            return task.exception ?: ExecutionException(RuntimeException("Unexpected Error"))
        }
    }

    override suspend fun queryContent(projection: Array<String>, resolver: ContentResolver): Any? {
        // The query block runs on the IO dispatcher with this helper, the resolver and the
        // projection, and its result is returned unchanged.
        return withContext(
            Dispatchers.IO,
            ContentQueryBlock(this, resolver, projection, null, 18) as suspend CoroutineScope.() -> Any?
        )
    }

    override fun build(): TracerApi {
        // Expects isTrue as SdkHandle, isFalse as service name, hiddenTest as builder, testText as
        // tag map and testTIV as style set.
        val sdkCore = this.isTrue as SdkHandle
        val configBuilder = this.hiddenTest as TracingCoreBuilder
        val mixedTracerProperties = Properties()
        // Each style is mapped to text by StyleNameMapper and joined with commas, and the same
        // string is used for both extraction and injection.
        val stylesAsString =
            (this.testTIV as Set<*>)
                .joinToString(",", transform = StyleNameMapper.INSTANCE)
        mixedTracerProperties.setProperty(
            "trace.propagation.style.extract",
            stylesAsString
        )
        mixedTracerProperties.setProperty(
            "trace.propagation.style.inject",
            stylesAsString
        )
        val serviceName = this.isFalse as String
        mixedTracerProperties.setProperty(
            "service.name",
            serviceName
        )
        mixedTracerProperties.setProperty(
            "trace.rate.limit",
            Int.MAX_VALUE.toString()
        )
        mixedTracerProperties.setProperty(
            "trace.partial.flush.min.spans",
            5.toString()
        )
        mixedTracerProperties.setProperty(
            "trace.URLAsResourceNameRule.enabled",
            "false"
        )
        mixedTracerProperties.setProperty(
            "v2.compatibility.enabled",
            false.toString()
        )
        // Tags become "key:value" entries joined by commas, so {env=prod, v=1} gives
        // "env:prod,v:1"; an empty map gives an empty string.
        val tags = this.testText as LinkedHashMap<*, *>
        val tagEntries = ArrayList<String>(tags.size)
        for ((key, value) in tags) {
            tagEntries.add("$key:$value")
        }
        val tagsString = tagEntries.joinToString(",")
        mixedTracerProperties.setProperty("tags", tagsString)
        // Seven properties were set just above, so the map is never empty here and
        // TraceConfig.DEFAULT is never chosen.
        val config = if (mixedTracerProperties.isEmpty) {
            TraceConfig.DEFAULT
        } else {
            val source = CompositeSource(arrayOf(PropertiesSource(mixedTracerProperties)))
            TraceConfig(source, SourceSettings(source))
        }
        // The config is applied before any builder field is read, so TracingCore is built from the
        // builder's state after withConfig.
        configBuilder.withConfig(config)
        val builtConfig = configBuilder.config
        val builtServiceName = configBuilder.serviceName
        val writer = configBuilder.writer
        val sampler = configBuilder.sampler
        val headerTags = configBuilder.headerTags
        val baggageMapping = configBuilder.baggageMapping
        val localRootTags = configBuilder.localRootTags
        val defaultTags = configBuilder.defaultTags
        val serviceMappings = configBuilder.serviceMappings
        val flushThreshold = configBuilder.flushThreshold
        val strictWrites = configBuilder.strictWrites
        val injectionEnabled = configBuilder.injectionEnabled
        val monitor = configBuilder.monitor
        // TracingCore takes the thirteen builder values in exactly this positional order.
        val coreTracer = TracingCore(
            builtConfig, builtServiceName, writer, sampler, headerTags, baggageMapping,
            localRootTags, defaultTags, serviceMappings, flushThreshold, strictWrites,
            injectionEnabled, monitor
        )
        val scopeManager = LocalScopeManager()
        val tracer = AppTracer(sdkCore, coreTracer, scopeManager)
        val scopeListener = ContextScopeListener()
        scopeListener.sdkCore = sdkCore
        scopeListener.tracer = tracer
        val listenerBridge = ScopeListenerBridge(scopeListener)
        val activeScopes = tracer.coreTracer.scopeManager
        // Without a scope manager on the core, no listener is registered and the tracer is
        // returned without it.
        if (activeScopes != null) {
            activeScopes.scopeListeners.add(listenerBridge)
            activeScopes.log.debug(listenerBridge, "Added scope listener {}")
            // Notify right away when a scope is already active.
            if (activeScopes.activeScope() != null) {
                listenerBridge.onActivated()
            }
        }
        return tracer
    }

    // Bidi of the given paragraph, computed once and then cached.
    fun createListener(paragraph: Int): Bidi? {
        // paragraph must be a valid index into the offsets list, the Bidi cache and the flag array
        // alike.
        val layout = this.isTrue as Layout
        val right = this.isFalse as ArrayList<Int>
        val bottom = this.hiddenTest as ArrayList<Bidi?>
        val list = this.testText as BooleanArray
        // A set flag returns the cached entry, which is null for paragraphs that needed no Bidi.
        if (list[paragraph]) return bottom[paragraph]
        // With end offsets [5, 12], paragraph 1 spans offsets 5 to 12 (len 7) and paragraph 0
        // spans 0 to 5.
        val start = if (paragraph == 0) 0 else right[paragraph - 1]
        val end = right[paragraph]
        val len = end - start
        // The cached buffer is reused only when it holds at least len chars; otherwise a new one
        // is allocated.
        val cachedBuffer = this.testTIV as CharArray?
        var tempBuffer: CharArray? =
            if (cachedBuffer == null || cachedBuffer.size < len) CharArray(len) else cachedBuffer
        TextUtils.getChars(layout.text, start, end, tempBuffer, 0)
        val requiresBidi = Bidi.requiresBidi(tempBuffer, 0, len)
        val listener: Bidi? = if (requiresBidi) {
            val lineNumber = layout.getLineForOffset(paragraphStart(paragraph))
            val lineDirection = layout.getParagraphDirection(lineNumber)
            // Flag 1 requests a right-to-left base direction and 0 left-to-right, following the
            // layout's direction for the paragraph's first line.
            val flags = if (lineDirection == Layout.DIR_RIGHT_TO_LEFT) 1 else 0
            val bidi1 = Bidi(tempBuffer, 0, null, 0, len, flags)

            // A single-run Bidi is cached as null, just like text that needs no bidi handling.
            if (bidi1.runCount == 1) null else bidi1
        } else null
        bottom[paragraph] = listener
        list[paragraph] = true
        if (listener != null) {
            // The buffer handed to the Bidi is not kept for reuse.
            val cached = this.testTIV as CharArray?
            tempBuffer = if (tempBuffer === cached) null else cached
        }
        // When no Bidi was created, the buffer used here is kept for the next call; otherwise the
        // earlier cached buffer is kept, or null if that same buffer went to the Bidi.
        this.testTIV = tempBuffer
        return listener
    }

    /**
     * Measures the primary or secondary x of offset on its line, first clamping offset down to
     * that line's end: for a line ending at 25, an offset of 30 is measured at 25.
     */
    fun showDetails(offset: Int, primary: Boolean): Float {
        var position = offset
        val layout = this.isTrue as Layout
        val lineNumber = layout.getLineForOffset(position)
        val end = layout.getLineEnd(lineNumber)

        if (position > end) position = end

        return if (primary) {
            layout.getPrimaryHorizontal(position)
        } else {
            layout.getSecondaryHorizontal(position)
        }
    }

    fun sendSms(packageManager: PackageManager, action: String): ArrayList<Intent> {
        var extraIntents: ArrayList<Intent> = ArrayList<Intent>()
        var prototype: Intent
        if (action == Intent.ACTION_GET_CONTENT) {
            prototype = Intent(action)
        } else {
            prototype = Intent(action, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        }
        prototype.setType("image/*")
        // API 33 and later require the ResolveInfoFlags overload; both branches pass no flags.
        val resInfoList: List<ResolveInfo> = if (Build.VERSION.SDK_INT >= 33) {
            packageManager.queryIntentActivities(prototype, PackageManager.ResolveInfoFlags.of(0))
        } else {
            packageManager.queryIntentActivities(prototype, 0)
        }
        for (resolveInfo in resInfoList) {
            // Each copy of the prototype is pinned to one resolved activity's component and
            // package.
            val intent = Intent(prototype)
            intent.setComponent(
                ComponentName(
                    resolveInfo.activityInfo.packageName,
                    resolveInfo.activityInfo.name
                )
            )
            intent.`package` = resolveInfo.activityInfo.packageName
            extraIntents.add(intent)
        }
        // Intents of the preferred packages are moved to the front, in list order.
        val preferredPackages = this.hiddenTest as List<String>
        val customIntents = ArrayList<Intent>()
        // With preferred [b, a] and resolved [a, c, b], the result is [b, a, c]; packages with no
        // match are ignored, and a repeated name only moves an intent still left in the list.
        for (pkg in preferredPackages) {
            val customIntent = extraIntents.find { it.`package` == pkg }
            if (customIntent != null) {
                extraIntents.remove(customIntent)
                customIntents.add(customIntent)
            }
        }
        extraIntents.addAll(0, customIntents)
        return extraIntents
    }

    /**
     * Only upstream offsets at a line's start or end, and not at either end of the text, get bidi
     * handling; every other case falls back to showDetails.
     */
    fun horizontalPosition(offset: Int, usePrimary: Boolean, upstream: Boolean): Float {
        var position = offset
        val layout = this.isTrue as Layout
        if (!upstream) return showDetails(position, usePrimary)

        val line = LayoutLines.lineForOffset(layout, position, upstream)
        val start = layout.getLineStart(line)
        val end = layout.getLineEnd(line)

        if (position == start || position == end) {
            if (position != 0 && position != layout.text.length) {
                val paragraph = paragraphForOffset(position, upstream)
                val lineNumber = layout.getLineForOffset(paragraphStart(paragraph))
                val lineDirection = layout.getParagraphDirection(lineNumber)
                var isRtl = lineDirection == Layout.DIR_RIGHT_TO_LEFT

                // Trailing whitespace is excluded, and both bounds are made relative to the
                // paragraph because the cached Bidi covers one paragraph.
                val visibleEnd = lineEndWithoutWhitespace(end, start)
                val paragraphOffset = paragraphStart(paragraph)
                val adjStart = start - paragraphOffset
                val adjEnd = visibleEnd - paragraphOffset

                val bidi = createListener(paragraph)
                // A null paragraph Bidi, or a line with a single run, leads to the simple
                // left-or-right-edge branch below.
                val line2 = bidi?.createLineBidi(adjStart, adjEnd)

                if (line2 != null && line2.runCount != 1) {
                    val runCount = line2.runCount
                    // Run bounds from the line Bidi are relative to the line, so adding start
                    // makes them text offsets; odd levels mark right-to-left runs.
                    val ranges = Array(runCount) { runIndex ->
                        BidiRun(
                            line2.getRunStart(runIndex) + start,
                            line2.getRunLimit(runIndex) + start,
                            line2.getRunLevel(runIndex) % 2 == 1
                        )
                    }
                    val levels: ByteArray = ByteArray(runCount)
                    for (runIndex in 0 until runCount) {
                        val level: Byte = line2.getRunLevel(runIndex).toByte()
                        levels[runIndex] = level
                    }
                    // After reordering, ranges are in visual left-to-right order, so adjacent
                    // indices are visually adjacent runs.
                    Bidi.reorderVisually(levels, 0, ranges, 0, runCount)

                    if (position == start) {
                        val index = ranges.indexOfFirst { it.start == position }
                        val range = ranges[index]

                        // The direction flag is inverted for the primary position or when the run
                        // shares the paragraph's direction; for example, a primary query in an RTL
                        // paragraph gives false.
                        if (usePrimary || isRtl == range.isRtl) isRtl = !isRtl

                        // The first or last run in visual order maps to the line's left or right
                        // edge; otherwise the start of the neighbouring run on the chosen side is
                        // measured.
                        return if (index == 0 && isRtl) layout.getLineLeft(line)
                        else if (index == runCount - 1 && !isRtl) layout.getLineRight(line)
                        else if (isRtl) layout.getPrimaryHorizontal(ranges[index - 1].start)
                        else layout.getPrimaryHorizontal(ranges[index + 1].start)
                    } else {
                        // An end that lies in trailing whitespace is pulled back to the visible
                        // end, so it can match a run's end.
                        if (position > visibleEnd) position = lineEndWithoutWhitespace(position, start)

                        val index = ranges.indexOfFirst { it.end == position }
                        val range = ranges[index]

                        // Unlike the start case, the flag flips only for a secondary query on a
                        // run whose direction differs from the paragraph's.
                        if (!usePrimary && isRtl != range.isRtl) isRtl = !isRtl

                        return if (index == 0 && isRtl) layout.getLineLeft(line)
                        else if (index == runCount - 1 && !isRtl) layout.getLineRight(line)
                        else if (isRtl) layout.getPrimaryHorizontal(ranges[index - 1].end)
                        else layout.getPrimaryHorizontal(ranges[index + 1].end)
                    }
                } else {
                    // With one run, the first character's direction is compared with the
                    // paragraph's, and the resulting flag picks the left or right edge, inverted
                    // for a line end.
                    val isRtl2 = layout.isRtlCharAt(start)
                    if (usePrimary || isRtl == isRtl2) isRtl = !isRtl

                    return if (if (position == start) isRtl else !isRtl) {
                        layout.getLineLeft(line)
                    } else {
                        layout.getLineRight(line)
                    }
                }
            } else {
                return showDetails(position, usePrimary)
            }
        } else {
            return showDetails(position, usePrimary)
        }
    }

    override fun get(): Any {
        // Sources are read in this order on every call, so each call builds a new SessionService
        // from current values.
        val app = (this.isTrue as ValueHolder).value as AppHandle
        val idProvider = (this.isFalse as InstanceSource).get() as IdProvider
        val settings = (this.hiddenTest as InstanceSource).get() as SettingsProvider
        val sessionStore = (this.testText as InstanceSource).get() as SessionStore
        val context = (this.testTIV as InstanceSource).get() as CoroutineContext

        return SessionService(
            app,
            idProvider,
            settings,
            sessionStore,
            context
        )
    }

    /**
     * Needs ascending end offsets; with ends [5, 12], offset 7 gives 1, offset 5 gives 1
     * downstream but 0 upstream, and offset 20 gives 2, one past the last index.
     */
    fun paragraphForOffset(offset: Int, upstream: Boolean): Int {
        val intList = this.isFalse as ArrayList<Int>
        var n = intList.binarySearch(offset)

        if (n < 0) {
            // A miss returns -(insertion point) - 1, so this recovers the insertion point; a hit
            // moves one past the matched end.
            n = -(n + 1)
        } else {
            n += 1
        }

        // An offset right at a paragraph end belongs to that paragraph when upstream.
        if (upstream && n > 0) {
            val index = n - 1
            if (offset == intList[index]) return index
        }

        return n
    }

    fun paragraphStart(paragraph: Int): Int {
        val intList = this.isFalse as ArrayList<Int>
        // Paragraph 0 starts at offset 0; every other paragraph starts at the previous paragraph's
        // end.
        return if (paragraph == 0) 0 else intList[paragraph - 1]
    }

    fun isInstallationIdEnabled(): Boolean {
        val app = this.isFalse as AppHandle
        app.ensureActive()
        val context = app.context

        return try {
            // Returns true only when the metadata key exists and its boolean is true; a null
            // package manager, missing metadata or NameNotFoundException all give false.
            val manager = context.packageManager
            manager?.let { pm ->
                val metadata = pm.getApplicationInfo(
                    context.packageName, PackageManager.GET_META_DATA
                ).metaData
                metadata?.containsKey("firebase_messaging_installation_id_enabled") == true &&
                        metadata.getBoolean("firebase_messaging_installation_id_enabled")
            } ?: false
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    // Steps back over trailing whitespace between start and end.
    fun lineEndWithoutWhitespace(end: Int, start: Int): Int {
        // Returns start when every character in the range is whitespace; for the text "ab  " with
        // start 0 and end 4, it returns 2.
        var n: Int = end
        while (n > start) {
            val layout = this.isTrue as Layout
            val char = layout.text[n - 1].code

            // Whitespace here means the listed code points plus 8192 through 8202, with 8199
            // excluded from that range.
            if (char != 32
                && char != 10
                && char != 5760
                && (char < 8192 || char > 8202 || char == 8199)
                && char != 8287
                && char != 12288
            ) return n

            n -= 1
        }
        return n
    }

    fun requestToken(): Task<*> {
        // The flag is read once and also passed to register on the fallback path.
        val z = this.isInstallationIdEnabled()

        if (z && (this.testTIV as w_2).d() >= 261200000) {
            // A new single-thread executor is created every time this path runs.
            val threadPoolExecutor = Executors.newSingleThreadExecutor(LabeledThreadFactory("Firebase-Messaging-Network-Io"))
            // The id task is chained through g twice on that executor, with u_2 built from this
            // helper, passing 1 and then 0.
            return (this.hiddenTest as DefaultIdProvider).fetchId()
                .g(threadPoolExecutor, u_2(this, threadPoolExecutor, 1))
                .g(threadPoolExecutor, u_2(this, threadPoolExecutor, 0))
        }

        val client = this.testText as RegistrationClient
        // Otherwise the client registers with an empty Bundle, and TokenResponseHandler handles
        // the result on an InlineExecutor.
        return client.register(w_2.c(client.app as AppHandle), Bundle(), z)
            .f(InlineExecutor(2), TokenResponseHandler(25, client))
    }
}
