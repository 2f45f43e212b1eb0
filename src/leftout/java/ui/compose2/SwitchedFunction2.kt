/*
 * One two-argument function object runs one of many unrelated behaviours, chosen by kind and
 * working on target. It casts target and both arguments to the types that branch expects, so a
 * kind paired with the wrong target or arguments fails with ClassCastException. The branches chain
 * modifiers, forward semantics entries, run or skip composable content, handle a failed
 * diagnostics sync, log a user message, test a transition's exit state, and record a matching
 * error. Most branches return Unit. Kind 0 returns the extended chain and kind 9 returns a
 * Boolean.
 */
package ui.compose2

import androidx.compose.ui.platform.ComposeView
import animation.EnterExitState
import animation.TransitionScopeImpl
import app.callbacks.AttachedView
import app.dialog.DialogContentView
import app.dialog.DialogLambdas
import app.dialog.RequestExecutor
import diagnostics.DiagnosticsSync
import layout.IconResources
import logger.Executor2
import logger.LogLevelEnum
import logger.LogSource
import logging.LogConfig
import logging.LogHolder
import messages.MessageLambda
import platform.SemanticsConsumer
import purchases.LogLevel
import purchases.PurchasesError
import purchases.ViewBinder
import reporting.HeaderImage
import runtime.Composer2
import runtime.ComposerConstants
import runtime.ComposerImpl
import runtime.ComposerKt
import runtime.MutableState2
import semantics.ModifierUtils
import semantics.SemanticsEntry
import tracking.DiagnosticsEventName
import utils.HashUtils
import java.util.concurrent.atomic.AtomicReference
import kotlin.collections.emptyMap

/**
 * Two-argument lambda whose behaviour is selected by [kind].
 */
internal class SwitchedFunction2(
    private val kind: Int,
    private val target: Any,
) : (Any?, Any?) -> Any? {

    /**
     * Only delegate and kind are kept; param is not stored.
     */
    constructor(delegate: AttachedView, param: Int, kind: Int) : this(kind, delegate)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                // Acts as a fold step: acc is the chain built so far and p2 is the next element,
                // which then appends at the end.
                val acc = p1 as Modifier3
                var mc: Modifier3 = p2 as Modifier2
                val composer = target as Composer2
                // Composed elements are expanded before being chained
                if (mc is Placeholder) mc = ModifierMaterializer.materialize(mc.factory.create(ReactContextBuilder, composer, 0) as Modifier3, composer)
                return acc.then(mc)
            }
            1 -> {
                (target as SemanticsConsumer).accept(p1 as Int, p2 as SemanticsEntry)
                return Unit
            }
            2 -> {
                val composer = p1 as Composer2
                // p2 holds the changed flags. Bit 1 and whether the low two bits differ from 2
                // tell the composer whether it must run the content. For example, p2 = 2 passes 0
                // and false, which lets it skip.
                if ((composer as ComposerImpl).shouldExecute((p2 as Int) and 1, p2 and 3 != 2)) {
                    (target as AttachedView).Content(composer, 0)
                } else {
                    // Skipping still closes the group so the composer's slot positions stay
                    // aligned.
                    composer.skipToGroupEnding()
                }
                return Unit
            }
            3 -> {
                (target as ComposeView).Content(p1 as Composer2, ComposerKt.updateChangedFlags(1))
                return Unit
            }
            4 -> {
                val composer = p1 as Composer2
                if ((composer as ComposerImpl).shouldExecute((p2 as Int) and 1, p2 and 3 != 2)) {
                    IconResources.render(
                        ModifierUtils.semantics(ReactContextBuilder, false, composer.nextSlot().let { slot ->
                            if (slot === ComposerConstants.EMPTY) {
                                DialogLambdas.semanticsProperties.also { composer.updateValue(it) }
                            } else {
                                slot
                            }
                        } as (Any?) -> Any?),
                        (target as MutableState2).value as (Any?, Any?) -> Any?,
                        composer,
                        0,
                    )
                } else {
                    composer.skipToGroupEnding()
                }
                return Unit
            }
            5 -> {
                (target as DialogContentView).Content(p1 as Composer2, ComposerKt.updateChangedFlags(1))
                return Unit
            }
            6 -> {
                (target as RequestExecutor).Content(p1 as Composer2, ComposerKt.updateChangedFlags(1))
                return Unit
            }
            7 -> {
                val syncState = target as DiagnosticsSync
                val error = p1 as PurchasesError
                // When true, the failure counts toward a retry budget. When false, the diagnostics
                // file is dropped at once.
                val isAppBackgrounded = p2 as Boolean
                val stateFile = syncState.state
                val diagnosticsFileHelper = syncState.tabBarState
                if (isAppBackgrounded) {
                    val level = LogLevel.VERBOSE
                    val handler = LogHolder.handler
                    // The message is built only when the configured level admits VERBOSE.
                    if (LogConfig.logLevel <= level) {
                        handler.v(
                            HashUtils.tagFor(level, StringBuilder("[Purchases] - ")),
                            "Error syncing diagnostics file: $error. Will retry the next time the SDK is initialized",
                        )
                    }
                    val preferences = diagnosticsFileHelper.preferences
                    // The counter persists in preferences across launches and defaults to 0 when
                    // absent.
                    val failureCount = preferences.value.getInt("consecutive_failures_count", 0)
                    val editor = preferences.value.edit()
                    val newFailureCount = failureCount + 1
                    editor.putInt("consecutive_failures_count", newFailureCount).apply()
                    // Example: a stored count of 2 becomes 3 and reaches the limit, so the file is
                    // deleted and the max-retries event is tracked. A count of 1 becomes 2 and
                    // keeps the file for a later try.
                    if (newFailureCount >= 3) {
                        val finalHandler = LogHolder.handler
                        if (LogConfig.logLevel <= level) {
                            finalHandler.v(
                                HashUtils.tagFor(level, StringBuilder("[Purchases] - ")),
                                "Error syncing diagnostics file: $error. This was the final attempt (3). Deleting diagnostics file without posting.",
                            )
                        }
                        diagnosticsFileHelper.deleteFile()
                        stateFile.track(DiagnosticsEventName.MAX_DIAGNOSTICS_SYNC_RETRIES_REACHED, emptyMap())
                    }
                } else {
                    val level = LogLevel.VERBOSE
                    val handler = LogHolder.handler
                    if (LogConfig.logLevel <= level) {
                        handler.v(
                            HashUtils.tagFor(level, StringBuilder("[Purchases] - ")),
                            "Error syncing diagnostics file: $error. Deleting diagnostics file without retrying.",
                        )
                    }
                    diagnosticsFileHelper.deleteFile()
                    stateFile.track(DiagnosticsEventName.CLEARING_DIAGNOSTICS_AFTER_FAILED_SYNC, emptyMap())
                }
                // Reset on every path so that a later sync can start again.
                syncState.syncing.set(false)
                return Unit
            }
            8 -> {
                val message = p1 as String
                // Logs the message as coming from the user source at the level passed in p2.
                HeaderImage.log(
                    target as Executor2,
                    p2 as LogLevelEnum,
                    LogSource.USER,
                    MessageLambda(message, 7),
                )
                return Unit
            }
            9 -> {
                val oldState = p1 as EnterExitState
                val newState = p2 as EnterExitState
                // True only when both states are PostExit and the scope's state is not visible.
                // Any other pair gives false.
                return oldState == EnterExitState.PostExit &&
                    newState == EnterExitState.PostExit &&
                    !(target as TransitionScopeImpl).state.isVisible
            }
            else -> {
                val error = p1 as PurchasesError?
                val attributeErrors = p2 as List<*>
                // Nothing is recorded for a null error or when the shared predicate rejects the
                // error with these attribute errors.
                if (error != null && ViewBinder.errorPredicate.invoke(error, attributeErrors) as Boolean) {
                    @Suppress("UNCHECKED_CAST")
                    val callback = target as AtomicReference<Any?>

                    // The loop ends once this call stores the error, or once any value is present.
                    // The reference therefore keeps the first error stored and never replaces it.
                    while (!callback.compareAndSet(null, error) && callback.get() == null) {
                        // Retry while the reference is still unset.
                    }
                }
                return Unit
            }
        }
    }
}
