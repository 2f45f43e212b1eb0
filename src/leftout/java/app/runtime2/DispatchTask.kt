/*
 * Runs one of many small jobs chosen by `id`, treating `extra` as the object that job needs and
 * returning a value whose type depends on the job. Some branches only build log or error message
 * strings, some construct helper objects, and others have side effects such as deleting or moving
 * files, invalidating a layout node or dispatching a callback. The caller must pair each `id` with
 * an `extra` of the matching type, because every branch casts `extra` without checking and a
 * mismatch throws `ClassCastException`.
 */
package app.runtime2

import android.content.Context
import android.os.Build
import android.os.Trace
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager
import app.analytics.persistence.FileUtils
import app.analytics.persistence.HandleMessageContinuation
import app.animation.ExitTransitionState
import app.config.TimingConfig
import app.core2.CompletionSignal
import app.core2.CustomerData
import app.core2.CustomerInfo
import app.core2.CustomerInfoOptions
import ui.drawable.DrawablePainter
import app.core2.IconPainters
import app.core2.JsonProvider
import app.core2.LogConfig
import app.core2.LogHolder
import app.core2.LogLevel
import app.core2.ReactHostDelegate
import app.core2.RealConnection
import image.range.TabBarState
import app.core2.VerificationStatus
import app.core5.MultiHelper
import app.dispatch2.PaywallActionInvoker
import app.drawable.PainterTask
import app.filelog.FileLogMessage
import app.flags.ContextUpdate
import app.flagstore.FlagsStore
import app.flagstore.FlagsStoreReader
import app.input.InputViewHost
import app.layout.LayoutNodeHost
import app.logs.LogEvent
import app.model.SerializableModel
import app.network.RequestExecutor
import app.paywalls.PaywallValues
import app.paywalls.ValuesSerializer
import app.positioning.PositionedDispatcher
import app.preview.CustomerInfoReceiver
import app.purchases2.NdkCrashReportHandler
import app.sdklog.LogSeverity
import app.sdklog.LogTarget
import app.sites.SiteHostLookup
import app.state.LayoutNodeState
import app.state.ScriptMessage
import app.timing.TimeWindow
import app.tracing.TraceWriterWrapper
import app.transition.EnterExitPhase
import app.version.DualFileCleanupTask
import app.version.SingleFileCleanupTask
import com.facebook.react.devsupport.u_2
import java.io.File
import java.security.MessageDigest
import java.security.cert.X509Certificate
import java.util.Date
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject

class DispatchTask(val id: Int, val extra: Any?) : () -> Any? {
    /**
     * The suppression covers the unchecked cast to a function type in the fallback branch, which
     * generics erasure cannot verify at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        when (this.id) {
            // This branch only builds the message text; nothing is thrown or logged here.
            0 -> return "You're trying to create an DatadogTracer instance, but provided " +
                "${TraceWriterWrapper::class.java.canonicalName} writer wrapper is not supported."
            1 -> {
                (this.extra as LayoutNodeHost).invalidate()
                return Unit
            }
            2 -> {
                // Only the retry message is built here; the retry itself is not scheduled by this
                // branch.
                return "Unable to find host for site ${(this.extra as SiteHostLookup).site}; we will retry later."
            }
            3 -> {
                val requestExecutor = this.extra as RequestExecutor
                // Keep only tabs and printable ASCII characters of the system user agent
                var userAgent = System.getProperty("http.agent")
                    ?.filter { it == '\t' || (' ' <= it && it < '\u007f') } ?: ""
                // A blank result, whether from a missing property or one that was all spaces, tabs
                // or non-ASCII, is replaced by an agent string built from the executor's version
                // and the device's OS version, model and build id.
                if (userAgent.isBlank()) {
                    val sdkVersion = requestExecutor.sdkVersion
                    userAgent = "Datadog/$sdkVersion (Linux; U; Android ${Build.VERSION.RELEASE}; " +
                        "${Build.MODEL} Build/${Build.ID})"
                }
                return userAgent
            }
            4 -> {
                val logLevel = LogLevel.VERBOSE
                val handler = LogHolder.handler
                // The message is emitted only when the configured level is at or below VERBOSE,
                // but the file deletion below runs either way.
                if (LogConfig.logLevel <= logLevel) {
                    handler.v("[Purchases] - ${logLevel.name}", "Diagnostics collection disabled. Deleting the diagnostics file.")
                }
                ((this.extra as ScriptMessage).fileHelper as TabBarState).deleteFile()
                return Unit
            }
            5 -> {
                // The connection must already have completed a handshake; a null handshake throws
                // here.
                val handshake = (this.extra as RealConnection).handshake!!
                // Every peer certificate is cast, so a certificate that is not X.509 would throw
                // instead of being skipped.
                return handshake.peerCertificates().map { it as X509Certificate }
            }
            6 -> {
                val cacheDir = ((this.extra as u_2).c as Context).cacheDir
                // Only the path is computed; the directory is not created here, and a null cache
                // directory yields null.
                return if (cacheDir != null) File(cacheDir, "rc_paywall_fonts") else null
            }
            7 -> {
                (this.extra as PaywallActionInvoker).invoke()
                return null
            }
            8 -> {
                ReactHostDelegate.update(this.extra as ReactHostDelegate)
                return Unit
            }
            9 -> {
                val dispatcher = this.extra as PositionedDispatcher
                // The pending request is cleared before dispatching, so it is gone even if
                // dispatch throws.
                dispatcher.pendingRequest = null
                Trace.beginSection("OnPositionedDispatch")
                try {
                    dispatcher.dispatch()
                } finally {
                    // Ending the section in finally keeps the trace begin and end calls balanced
                    // when dispatch throws.
                    Trace.endSection()
                }
                return Unit
            }
            10 -> {
                // A blank payload is treated like a missing one and skips parsing.
                val payload = (this.extra as LayoutNodeState).payload.takeIf { !it.isBlank() }
                var jSONObject: JSONObject? = null
                if (payload != null) {
                    try {
                        jSONObject = JSONObject(payload)
                    } catch (e: JSONException) {
                        LogHolder.handler.logError("Failed to parse payload as JSON: $payload", e)
                    }
                    if (jSONObject != null) {
                        return jSONObject
                    }
                }
                // Blank or unparseable payloads both yield an empty object, for example "" or
                // "abc" give {}, while "{\"a\":1}" returns the parsed object above.
                return JSONObject()
            }
            11 -> {
                val event = this.extra as LogEvent
                // Locale.US keeps the formatting independent of the device locale.
                return String.format(
                    Locale.US,
                    "LogEventMapper: the returned mapped object was null. This event will be dropped: %s",
                    event
                )
            }
            12 -> {
                val model = this.extra as SerializableModel
                return String.format(Locale.US, "Error serializing %s model", model.javaClass.simpleName)
            }
            13 -> {
                return "Processing evaluation context: ${(this.extra as ContextUpdate).context}"
            }
            14 -> {
                val duration = (this.extra as TimingConfig).duration
                return TimeWindow(duration)
            }
            15 -> {
                return FlagsStoreReader(this.extra as FlagsStore)
            }
            16 -> {
                val values = (this.extra as PaywallValues).values
                // The values are canonicalized before hashing, so inputs that canonicalize alike
                // produce the same digest.
                val canonical = PaywallValues.canonicalize(
                    JsonProvider.json.encodeToJsonElement(ValuesSerializer, values)
                ).toString()
                val digest = MessageDigest.getInstance("SHA-256").digest(canonical.toByteArray(Charsets.UTF_8))
                // Each of the 32 digest bytes becomes two lowercase hex digits, including negative
                // bytes, so the result is always 64 characters long.
                return digest.joinToString("") { "%02x".format(it) }
            }
            17 -> {
                val iconPainters = this.extra as IconPainters
                val unit = Unit
                // The same Unit object is stored on every call, and that object is also the return
                // value.
                iconPainters.redrawSignal.value = unit
                return unit
            }
            18 -> {
                val dualFileCleanupTask = this.extra as DualFileCleanupTask
                val fileMover = dualFileCleanupTask.fileMover
                val srcDir = dualFileCleanupTask.directory
                val destDir = dualFileCleanupTask.file
                val logger = fileMover.internalLogger
                // A missing source directory counts as success, because there is nothing to move.
                if (!FileUtils.existsFile(srcDir, logger)) {
                    fileMover.internalLogger.log(LogSeverity.INFO, LogTarget.MAINTAINER, FileLogMessage(srcDir, 7))
                    return true
                }
                if (!FileUtils.isDirectoryFile(srcDir, logger)) {
                    fileMover.internalLogger.log(
                        LogSeverity.ERROR,
                        listOf(LogTarget.MAINTAINER, LogTarget.TELEMETRY),
                        FileLogMessage(srcDir, 8)
                    )
                    return false
                }
                // The destination is created when absent; if it exists it must be a directory,
                // otherwise the move is abandoned.
                if (!FileUtils.existsFile(destDir, logger)) {
                    if (!FileUtils.makeDirectories(destDir, logger)) {
                        fileMover.internalLogger.log(
                            LogSeverity.ERROR,
                            listOf(LogTarget.MAINTAINER, LogTarget.TELEMETRY),
                            FileLogMessage(srcDir, 9)
                        )
                        return false
                    }
                } else if (!FileUtils.isDirectoryFile(destDir, logger)) {
                    fileMover.internalLogger.log(
                        LogSeverity.ERROR,
                        listOf(LogTarget.MAINTAINER, LogTarget.TELEMETRY),
                        FileLogMessage(destDir, 10)
                    )
                    return false
                }
                // A failed listing is treated as an empty directory, so the method still reports
                // success.
                val files = FileUtils.listFilesSafely(srcDir, logger) ?: arrayOf<File>()
                for (file in files) {
                    // Each file is moved to a file of the same name in the destination, and a
                    // thrown failure is reported as false through the default argument.
                    val moved = FileUtils.invokeSafely(
                        file,
                        false,
                        logger,
                        HandleMessageContinuation(23, File(destDir, file.name))
                    ) as Boolean
                    // The loop stops at the first failed move; files already moved stay in the
                    // destination and later files stay in the source.
                    if (!moved) {
                        return false
                    }
                }
                return true
            }
            19 -> {
                val singleFileCleanupTask = this.extra as SingleFileCleanupTask
                // Returns whatever the mover reports for deleting the directory.
                return singleFileCleanupTask.fileMover.delete(singleFileCleanupTask.directory)
            }
            20 -> {
                val exitTransitionState = this.extra as ExitTransitionState
                // True only when the transition has reached PostExit and PostExit is also its
                // target, so a transition that is heading back in is not treated as finished.
                return exitTransitionState.transition.currentPhase() == EnterExitPhase.PostExit &&
                    exitTransitionState.targetPhase.value == EnterExitPhase.PostExit
            }
            21 -> {
                // "input_method" is the service name behind Context.INPUT_METHOD_SERVICE; a null
                // service would fail the cast below.
                val systemService = ((this.extra as MultiHelper).view as View).context.getSystemService("input_method")
                return systemService as InputMethodManager
            }
            22 -> {
                val view = (this.extra as InputViewHost).view
                // Passing false marks the connection as not being a full editor, so it offers only
                // basic text input.
                return BaseInputConnection(view, false)
            }
            23 -> {
                return "Unable to clear the NDK crash report file: " +
                    ((this.extra as NdkCrashReportHandler).reportFile as File).absolutePath
            }
            24 -> {
                return PainterTask(1, this.extra as DrawablePainter)
            }
            25 -> {
                val receiver = this.extra as CustomerInfoReceiver
                // One timestamp is reused for both date arguments so they are identical.
                val date = Date()
                val customerData = CustomerData(emptyMap(), VerificationStatus.NOT_REQUESTED)
                val allExpirationDatesByProduct = emptyMap<String, Date?>()
                val allPurchaseDatesByProduct = emptyMap<String, Date?>()
                // Empty subscriber payload for the preview user
                val jSONObject = JSONObject()
                // The subscriber object carries empty subscriptions and non_subscriptions maps,
                // matching the empty per-product date maps passed alongside it.
                val subscriber = JSONObject()
                subscriber.put("subscriptions", JSONObject())
                subscriber.put("non_subscriptions", JSONObject())
                jSONObject.put("subscriber", subscriber)
                // The receiver gets a fully built CustomerInfo with no purchases, identified by
                // the preview user id.
                receiver.onReceived(
                    CustomerInfo(
                        customerData,
                        allExpirationDatesByProduct,
                        allPurchaseDatesByProduct,
                        date,
                        3,
                        date,
                        "\$RC_PREVIEW_MODE_USER",
                        null,
                        null,
                        jSONObject,
                        CustomerInfoOptions.defaults(),
                        true,
                        emptySet()
                    )
                )
                return Unit
            }
            else -> {
                (this.extra as ((CompletionSignal) -> Any?)?)?.invoke(CompletionSignal)
                return Unit
            }
        }
    }
}
