/*
 * Runs one of three callbacks chosen by caseId, each taking two arguments and reading its captured
 * values from the constructor fields, whose meaning changes per case. Case 0 takes an SDK context
 * and a write callback. It turns an application exit record that carries a thread dump into an
 * error event and passes a writer lambda to the callback. Case 1 takes customer info and a created
 * flag, moves the handler's caches from the old user id to the new one under the handler's lock,
 * then forwards both values to the captured callback. Any other caseId composes a box whose alpha
 * layer animates the captured content in or out, based on whether the transition's states match
 * the captured target state.
 */
package app.requests

import android.app.ApplicationExitInfo
import animation.AnimatedTransition
import animation.AnimationHelpers
import animation.AnimationSpec
import anr.ThreadDump
import app.batch.EventFilter
import blocks.LayerBlock
import core.SdkContext
import derived.StateSelector
import graphics.GraphicsModifiers
import host.SdkHost
import identity.CustomerInfoHandler
import ids.BaseField
import app.dispatch3.ComposableLambda
import layout.BoxPolicies
import logger.LogLevelEnum
import logger.LogSource
import logging.LogCategory
import logging.LogConfig
import logging.LogHolder
import login.LoginLogMessage
import logs.HeaderImage
import measure.SpecLambda
import node.NodeUpdaters
import parsing.AnrParser
import parsing.AnrReporter
import parsing.ParserMessages
import purchases.CustomerInfo
import purchases.LogLevel
import rum.ViewEvent
import runtime.Composer
import runtime.ComposerImpl
import runtime.RuntimeHelpers
import runtime.SlotMarkers
import app.player.StateHolder
import snapshots.SnapshotAccess
import tasks.EntityResult
import ui.Alignments
import ui.EmptyModifier
import ui.ModifierMaterializer
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.util.Locale
import kotlin.jvm.internal.Lambda
import kotlin.math.abs

/**
 * Fields are untyped and cast inside each branch, so a caseId paired with fields of the wrong
 * types fails with ClassCastException when invoked. Case 0 needs state as ViewEvent, dependency as
 * ArticleMetadata, payload as ApplicationExitInfo and exitWriter as EventFilter. Case 1 needs
 * state as CustomerInfoHandler, dependency as a two-argument callback, and payload and exitWriter
 * as the old and new user id strings.
 */
class TaskLambda(
    val state: Any?,
    val dependency: Any?,
    val payload: Any?,
    val exitWriter: Any?,
    val caseId: Int
) : Lambda<Unit>(arity = 2), Function2<Any?, Any?, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?) {
        // Every caseId other than 0 and 1 falls through to the composition branch.
        when (caseId) {
            0 -> {
                val scopeObj = p1 as SdkContext
                val catCall = p2 as Function1<Any?, Any?>
                val anrCtx = state as ViewEvent
                val vMgr = dependency as ArticleMetadata
                val coreAdp: SdkHost = vMgr.sdkHost
                // With no rum feature context, sessionId is null, so the check below returns only
                // if the view's session id is also null.
                val rumContext: Map<String, Any?> = scopeObj.featuresContext["rum"] ?: emptyMap()
                val sessionId: String? = rumContext["session_id"] as? String
                // Only ANRs from a session other than the current one are reported here
                if (anrCtx.session.id == sessionId) {
                    return
                }
                // A null result means no ANR has been recorded, which skips the duplicate window
                // check entirely.
                val lastAnrTimestamp: Long? = coreAdp.lastAnrTimestamp()
                // An exit within 10 seconds of the last reported ANR counts as already reported
                if (lastAnrTimestamp != null &&
                    abs((payload as ApplicationExitInfo).timestamp - lastAnrTimestamp) <= 10000L
                ) {
                    // Example: an exit at 1_000_000 ms and a last ANR at 995_000 ms differ by
                    // 5_000, which is within 10_000, so nothing is reported. With a last ANR at
                    // 985_000 ms the difference is 15_000 and processing continues.
                    return
                }
                val appExit = payload as ApplicationExitInfo
                val loggerCategory: LogLevelEnum = LogLevelEnum.ERROR
                val logTarget: LogSource = LogSource.USER
                val traceInputStream: InputStream?
                try {
                    // Opening the trace can throw IOException or IllegalArgumentException. Both
                    // are logged as errors for the user, and the callback ends without writing
                    // anything.
                    traceInputStream = appExit.traceInputStream
                } catch (e2: IOException) {
                    HeaderImage.log(
                        logger = coreAdp.internalLogger,
                        level = loggerCategory,
                        onlyTarget = logTarget,
                        message = AnrMessages.TRACE_STREAM_IO_ERROR,
                        error = e2
                    )
                    return
                } catch (e3: IllegalArgumentException) {
                    HeaderImage.log(
                        logger = coreAdp.internalLogger,
                        level = loggerCategory,
                        onlyTarget = logTarget,
                        message = AnrMessages.TRACE_STREAM_INVALID,
                        error = e3
                    )
                    return
                }
                // A null stream means the exit has no trace attached, and this is logged only as a
                // warning.
                if (traceInputStream == null) {
                    HeaderImage.log(
                        logger = coreAdp.internalLogger,
                        level = LogLevelEnum.WARN,
                        onlyTarget = logTarget,
                        message = AnrMessages.TRACE_STREAM_MISSING
                    )
                    return
                }
                val parser: AnrParser = vMgr.anrParser
                val traceText: String = try {
                    // use closes the stream whether or not reading succeeds, and the whole trace
                    // is decoded into memory as UTF-8. A read failure is logged through the
                    // parser's logger and yields an empty string, which the blank check below
                    // turns into an early return.
                    traceInputStream.use { InputStreamReader(it, Charsets.UTF_8).readText() }
                } catch (e4: IOException) {
                    HeaderImage.log(
                        logger = parser.internalLogger,
                        level = loggerCategory,
                        onlyTarget = logTarget,
                        message = ParserMessages.READ_FAILED,
                        error = e4
                    )
                    ""
                }
                if (traceText.isBlank()) {
                    return
                }
                // Split the thread dump into one entry per thread with its stack frames
                val threads: ArrayList<ThreadDump> = ArrayList()
                // The builder, name and state hold the thread being parsed. hasStarted is true
                // from a header line until the next blank line closes that thread.
                val currentThreadStack = StringBuilder()
                var threadName: String? = null
                var threadState: String? = null
                var hasStarted: Boolean = false
                for (line: String in traceText.lines()) {
                    // A blank line ends the current thread, which is kept only if it collected at
                    // least one frame and its name was matched. Otherwise its lines are dropped.
                    // Blank lines outside a thread block are ignored.
                    if (line.isBlank() && hasStarted) {
                        if (currentThreadStack.isNotEmpty() && threadName != null) {
                            var normalizedState: String = threadState ?: ""
                            // Example: a state token TimedWaiting becomes Timed_Waiting and then
                            // timed_waiting after lowercasing, while Runnable becomes runnable.
                            if (normalizedState == "TimedWaiting") {
                                normalizedState = "Timed_Waiting"
                            }
                            val lowerState: String = normalizedState.lowercase(Locale.US)
                            val stackText: String = currentThreadStack.toString()
                            // The last argument marks the thread named main, and the state is
                            // stored in lowercase.
                            threads.add(
                                ThreadDump(
                                    threadName,
                                    lowerState,
                                    stackText,
                                    threadName == "main"
                                )
                            )
                        }
                        currentThreadStack.clear()
                        hasStarted = false
                    } else if (line.contains(" prio=") && line.contains(" tid=")) {
                        threadState = line.split(" ").last()
                        val match: MatchResult? = AnrParser.threadNameRegex.matchEntire(line)
                        threadName = match?.groupValues?.getOrNull(1)
                        hasStarted = true
                    } else if (hasStarted) {
                        val trimmed: String = line.trimStart()
                        // Only lines that start with "at " or "native: " after leading whitespace
                        // are kept. They are joined by newlines and keep their original
                        // indentation, and all other detail lines are skipped.
                        if (trimmed.startsWith("at ") || trimmed.startsWith("native: ")) {
                            if (currentThreadStack.isNotEmpty()) {
                                currentThreadStack.append('\n')
                            }
                            currentThreadStack.append(line)
                        }
                    }
                }
                // No threads means no complete block was found. For example, a final thread whose
                // frames run to the end of the text without a following blank line is never added.
                // This case goes to maintainer and telemetry targets rather than the user.
                if (threads.isEmpty()) {
                    HeaderImage.logToTargets(
                        logger = parser.internalLogger,
                        level = loggerCategory,
                        targets = listOf(LogSource.MAINTAINER, LogSource.TELEMETRY),
                        message = ParserMessages.NO_THREADS_PARSED
                    )
                }
                if (threads.isEmpty()) {
                    return
                }
                val timestamp: Long = (payload as ApplicationExitInfo).timestamp
                // The main thread's frames become the event's stack trace. If no thread is named
                // main, the stack trace is an empty string.
                val mainThread: ThreadDump? = threads.firstOrNull { it.name == "main" }
                val mainStackTrace: String = mainThread?.stackTrace ?: ""
                val canonicalName: String = AnrReporter::class.java.canonicalName ?: ""
                // The event uses a fixed message, the exit's own timestamp rather than the current
                // time, and every parsed thread. AnrReporter's canonical name, or an empty string
                // if it has none, fills the position where AnrEventLambda passes its error kind.
                val errorEvent = ArticleMetadata.buildErrorEvent(
                    vMgr,
                    scopeObj,
                    1,
                    1,
                    "Application Not Responding",
                    timestamp,
                    null,
                    mainStackTrace,
                    canonicalName,
                    threads,
                    anrCtx
                )
                // Writing is deferred: the callback receives an AnrWriteLambda holding the owner,
                // the exit, the filter, the built event and the view, and the callback decides
                // when to run it.
                catCall(
                    AnrWriteLambda(
                        vMgr,
                        payload as ApplicationExitInfo,
                        exitWriter as EventFilter,
                        errorEvent,
                        anrCtx,
                        0
                    )
                )
            }

            1 -> {
                val customerInfo = p1 as CustomerInfo
                val created = p2 as Boolean
                val handler = state as CustomerInfoHandler
                val oldAppUserId = payload as String
                val newAppUserId = exitWriter as String
                // The cache changes and saves below run as one block with respect to other code
                // that locks the same handler. The captured callback is invoked only after the
                // lock is released.
                synchronized(handler) {
                    // The category is fixed to USER, so of the branches below only the USER branch
                    // runs: a debug line emitted only when the configured level is at or below
                    // DEBUG.
                    val category = LogCategory.USER
                    // The message text is produced only when invoke is called, which happens only
                    // in a branch that actually logs.
                    val message = LoginLogMessage(category, newAppUserId, created)
                    when (category) {
                        LogCategory.DEBUG -> {
                            val level = LogLevel.DEBUG
                            val logHandler = LogHolder.handler
                            if (LogConfig.logLevel <= level) {
                                logHandler.debug("[Purchases] - " + level.name, message.invoke())
                            }
                        }
                        // The error categories log unconditionally, without the level check the
                        // other branches apply.
                        LogCategory.GOOGLE_ERROR -> LogHolder.handler.error(message.invoke(), null)
                        LogCategory.GOOGLE_WARNING -> {
                            val level = LogLevel.WARN
                            val logHandler = LogHolder.handler
                            if (LogConfig.logLevel <= level) {
                                logHandler.warn("[Purchases] - " + level.name, message.invoke())
                            }
                        }
                        LogCategory.INFO -> {
                            val level = LogLevel.INFO
                            val logHandler = LogHolder.handler
                            if (LogConfig.logLevel <= level) {
                                logHandler.info("[Purchases] - " + level.name, message.invoke())
                            }
                        }
                        LogCategory.PURCHASE -> {
                            val level = LogLevel.DEBUG
                            val logHandler = LogHolder.handler
                            if (LogConfig.logLevel <= level) {
                                logHandler.debug("[Purchases] - " + level.name, message.invoke())
                            }
                        }
                        LogCategory.RC_ERROR -> LogHolder.handler.error(message.invoke(), null)
                        LogCategory.RC_PURCHASE_SUCCESS -> {
                            val level = LogLevel.INFO
                            val logHandler = LogHolder.handler
                            if (LogConfig.logLevel <= level) {
                                logHandler.info("[Purchases] - " + level.name, message.invoke())
                            }
                        }
                        LogCategory.RC_SUCCESS -> {
                            val level = LogLevel.DEBUG
                            val logHandler = LogHolder.handler
                            if (LogConfig.logLevel <= level) {
                                logHandler.debug("[Purchases] - " + level.name, message.invoke())
                            }
                        }
                        LogCategory.USER -> {
                            val level = LogLevel.DEBUG
                            val logHandler = LogHolder.handler
                            if (LogConfig.logLevel <= level) {
                                logHandler.debug("[Purchases] - " + level.name, message.invoke())
                            }
                        }
                        LogCategory.WARNING -> {
                            val level = LogLevel.WARN
                            val logHandler = LogHolder.handler
                            if (LogConfig.logLevel <= level) {
                                logHandler.warn("[Purchases] - " + level.name, message.invoke())
                            }
                        }
                        LogCategory.AMAZON_WARNING -> {
                            val level = LogLevel.WARN
                            val logHandler = LogHolder.handler
                            if (LogConfig.logLevel <= level) {
                                logHandler.warn("[Purchases] - " + level.name, message.invoke())
                            }
                        }
                        LogCategory.AMAZON_ERROR -> LogHolder.handler.error(message.invoke(), null)
                        LogCategory.GALAXY_WARNING -> {
                            val level = LogLevel.WARN
                            val logHandler = LogHolder.handler
                            if (LogConfig.logLevel <= level) {
                                logHandler.warn("[Purchases] - " + level.name, message.invoke())
                            }
                        }
                        LogCategory.GALAXY_ERROR -> LogHolder.handler.error(message.invoke(), null)
                        else -> {}
                    }
                    // The old user's caches and attributes are removed around the switch. The new
                    // id and its customer info are then saved, and moveUserData runs last with
                    // both ids.
                    handler.deviceCache.clearUserCaches(oldAppUserId)
                    handler.switchToUser(newAppUserId)
                    handler.attributeCache.removeUser(oldAppUserId)
                    handler.deviceCache.saveAppUserId(newAppUserId)
                    handler.deviceCache.saveCustomerInfo(newAppUserId, customerInfo)
                    CustomerInfoHandler.moveUserData(handler, oldAppUserId, newAppUserId)
                    // A refresh is posted to the main handler only when the id actually changed
                    // and the old id is not anonymous. Logging in again with the same id, or from
                    // an anonymous id, skips it.
                    if (oldAppUserId != newAppUserId && !BaseField.isAnonymous(oldAppUserId)) {
                        val refresher = handler.refresher
                        refresher.mainHandler.value.post(EntityResult(20, refresher))
                    }
                    // The scheduler is triggered on every call, whichever way the check above
                    // went.
                    handler.scheduler.schedule()
                }
                (dependency as Function2<CustomerInfo, Boolean, Unit>).invoke(customerInfo, created)
            }

            else -> {
                val composer = p1 as Composer
                val changed: Int = (p2 as Number).toInt()
                val targetState = payload
                val empty = SlotMarkers.EMPTY
                val zero: Int = 0
                // The low two bits of changed equal to 2 allow the body to be skipped. Example:
                // changed 2 gives shouldRender false and forceFlag 0, changed 3 gives true and 1,
                // and changed 0 gives true and 0.
                val shouldRender: Boolean = (changed and 3) != 2
                val forceFlag: Int = changed and 1
                val composerImpl = composer as ComposerImpl
                // When the composer reports that there is nothing to do, skipToGroupEnd keeps the
                // output from the previous composition.
                if (composerImpl.shouldExecute(forceFlag, shouldRender)) {
                    val transition = state as AnimatedTransition
                    val animationSpec = dependency as AnimationSpec
                    val specProvider = SpecLambda(2, animationSpec)
                    val converter = AnimationHelpers.floatConverter
                    val isSeeking: Boolean = transition.isSeeking
                    val transitionState = transition.transitionState
                    val currentState: Any?
                    if (!isSeeking) {
                        // Each replace group is closed by end(false) before the next one starts.
                        // The integers are group keys and are passed exactly as given.
                        composerImpl.startReplaceGroup(1666573488)
                        val transitionChanged: Boolean = composerImpl.changed(transition)
                        var remembered: Any? = composerImpl.rememberedValue()
                        if (transitionChanged || remembered === empty) {
                            // Read the current state without recording a snapshot read
                            val snapshot = SnapshotAccess.currentSnapshot()
                            val readObserver = snapshot?.readObserver
                            // The finally block restores the previous snapshot and read observer
                            // even if reading the state throws.
                            val previousSnapshot = SnapshotAccess.enterNonObservable(snapshot)
                            try {
                                remembered = transitionState.currentState
                            } finally {
                                SnapshotAccess.exitNonObservable(snapshot, previousSnapshot, readObserver)
                            }
                            composerImpl.updateRememberedValue(remembered)
                        }
                        composerImpl.end(false)
                        currentState = remembered
                    } else {
                        composerImpl.startReplaceGroup(1666827533)
                        composerImpl.end(false)
                        currentState = transitionState.currentState
                    }
                    composerImpl.startReplaceGroup(1378811975)
                    // Alpha is 1 when the chosen current state equals the captured target state
                    // and 0 otherwise.
                    val initialAlpha: Float = if (currentState == targetState) 1.0f else 0.0f
                    composerImpl.end(false)
                    val targetChanged: Boolean = composerImpl.changed(transition)
                    var targetValueState: Any? = composerImpl.rememberedValue()
                    if (targetChanged || targetValueState === empty) {
                        // The derived value and the segment below are each rebuilt only when the
                        // transition object changes; otherwise the remembered holder is reused.
                        targetValueState = RuntimeHelpers.derivedStateOf(StateSelector(transition, 24))
                        composerImpl.updateRememberedValue(targetValueState)
                    }
                    val targetValue = (targetValueState as StateHolder).value
                    composerImpl.startReplaceGroup(1378811975)
                    // Example: with current state A, derived value B and captured state B, alpha
                    // animates from 0 to 1. With captured state A it animates from 1 to 0.
                    val targetAlpha: Float = if (targetValue == targetState) 1.0f else 0.0f
                    composerImpl.end(false)
                    val segmentChanged: Boolean = composerImpl.changed(transition)
                    var segmentState: Any? = composerImpl.rememberedValue()
                    if (segmentChanged || segmentState === empty) {
                        segmentState = RuntimeHelpers.derivedStateOf(StateSelector(transition, 25))
                        composerImpl.updateRememberedValue(segmentState)
                    }
                    // The spec is obtained by applying specProvider to the segment value, so each
                    // segment can get its own spec while the float converter stays fixed.
                    val alphaAnimation = AnimationHelpers.createTransitionAnimation(
                        transition,
                        initialAlpha,
                        targetAlpha,
                        specProvider.provide((segmentState as StateHolder).value, composer, zero) as AnimationSpec,
                        converter,
                        composer,
                        0
                    )
                    val modifier = EmptyModifier
                    val animationChanged: Boolean = composerImpl.changed(alphaAnimation)
                    var layerBlock: Any? = composerImpl.rememberedValue()
                    // The layer block is rebuilt only when the animation object changes, so the
                    // graphics layer keeps the same block across recompositions of an unchanged
                    // animation.
                    if (animationChanged || layerBlock === empty) {
                        layerBlock = LayerBlock(28, alphaAnimation)
                        composerImpl.updateRememberedValue(layerBlock)
                    }
                    val layerModifier =
                        GraphicsModifiers.graphicsLayer(modifier, layerBlock as Function1<Any?, Unit>)
                    val content = exitWriter as ComposableLambda
                    // The box measure policy uses the default alignment with false as its second
                    // argument.
                    val measurePolicy = BoxPolicies.boxMeasurePolicy(Alignments.DEFAULT, false)
                    val compositeKeyHash: Int = composerImpl.compoundKeyHash.hashCode()
                    val localMap = composerImpl.currentCompositionLocalMap()
                    val materializedModifier = ModifierMaterializer.materialize(layerModifier, composer)
                    val nodeFactory = NodeUpdaters.constructor
                    // Emit the layout node that hosts the content
                    composerImpl.startReusableNode()
                    // A new node is created only while the composer is inserting. During
                    // recomposition the existing node is reused and then updated below.
                    if (composerImpl.inserting) {
                        composerImpl.createNode(nodeFactory)
                    } else {
                        composerImpl.useNode()
                    }
                    // The measure policy, locals and key hash are applied before initNode, and the
                    // materialized modifier is applied after it.
                    RuntimeHelpers.updateNode(measurePolicy, NodeUpdaters.setMeasurePolicy, composer)
                    RuntimeHelpers.updateNode(localMap, NodeUpdaters.setLocalMap, composer)
                    RuntimeHelpers.setCompositeKeyHash(composer, compositeKeyHash, NodeUpdaters.setCompositeKeyHash)
                    RuntimeHelpers.initNode(composer, NodeUpdaters.initializer)
                    RuntimeHelpers.updateNode(materializedModifier, NodeUpdaters.setModifier, composer)
                    // The content receives the captured target state and is composed as the node's
                    // child before end(true) closes the node group.
                    content.render(targetState, composer, zero)
                    composerImpl.end(true)
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }
        }
    }
}
