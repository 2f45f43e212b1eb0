/*
 * Dispatches a one-argument call to one of many bound receivers, chosen by caseIndex, casting the
 * receiver and argument to the types that case expects. Cases cover trace-id parsing,
 * press-release handling, context-menu launch, listener and callback registration, paywall manager
 * lookups, survey presentation, purchase error forwarding, bridge callbacks, control-panel bundle
 * loading and billing error logging. Most cases return Unit, while the paywall and parsing cases
 * return the receiver's result. A caseIndex that does not match the bound receiver fails with
 * ClassCastException at the cast.
 */
package app.feature.task

import android.widget.Toast
import androidx.lifecycle.p0_2
import androidx.lifecycle.w0_2
import billing.BillingResult
import billingops.BillingOperation
import bridge.Promise
import checkout.BundleUrlResolver
import com.velnelia.paywall.ui.ControlPanelActivity
import app.elements.ContextMenuAnchorNode
import app.elements.ContextMenuPosition
import app.paywall.cards.VersionRowUiModel
import json.JsonConverters
import app.coroutines.CoroutineScope
import app.coroutines.CoroutineUtils
import coroutines.ErrorReceiver
import errors.EntityResult
import expo.modules.kotlin.jni.JavaCallback
import formatting.HashUtils
import foundation.ContextMenuTask
import foundation.InteractionEmitter
import app.background.jobs.PlaybackController
import geometry.Timestamp
import gestures.GestureProcessor
import gestures.GestureProcessorLocals
import interaction.InteractionEvent
import json.JsonElements
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.serialization.json.JsonPrimitive
import listeners.ListenerRegistry
import logmessages.LogMessageSupplier
import nodes.NodeLocals
import numbers.RandomSourceHolder
import app.paywall.Helium
import app.paywall.PaywallEntityAndContentResult
import app.paywall.PaywallManager
import app.paywall.PaywallMarker
import app.config.PaywallTriggerEntity
import purchaseflow.PurchaseFlowHandler
import purchaselog.LogCategory
import purchaselog.LogConfig
import purchaselog.LogHolder
import purchases.LogLevel
import purchases.PurchasesError
import registry.CallbackHolder
import sampling.SessionSampler
import survey.PresentationState
import app.survey.core.SurveyUiState
import app.survey.core.SurveyViewModel
import util.NumberUtils

// Bound function reference; caseIndex selects which member of the receiver is called.
class ActionDispatcher(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    methodName: String,
    signature: String,
    flags: Int,
    @JvmField val caseIndex: Int,
) : FunctionReferenceImpl(arity, boundReceiver, owner, methodName, signature, flags), Function1<Any?, Any?> {
    override fun invoke(param1: Any?): Any? = when (caseIndex) {
        0 -> {
            // The trace id is split on '-' and one segment is taken. If no segment is found or it
            // fails to parse, the holder is seeded with 0.
            val traceId = param1 as String
            (receiver as SessionSampler).javaClass
            val segment = traceId.U(charArrayOf('-')).e0()
            val parsed = segment?.let { g(16, it) }
            val rawValue = if (parsed != null) parsed.value else 0L
            RandomSourceHolder(rawValue)
        }
        1 -> {
            val isPressed = param1 as Boolean
            val ctrl = receiver as PlaybackController
            val processor = ctrl.interactionMap
            // A press only activates the controller. On release, every tracked interaction is
            // re-emitted before the map is cleared.
            if (isPressed) {
                ctrl.onActivated()
            } else {
                // Without an interaction source the events are dropped silently, but the map is
                // still cleared and the controller deactivated below.
                if (ctrl.interactionSource != null) {
                    val dataArray = processor.values
                    val packed = processor.metadata
                    var wordIndex = 0
                    // Metadata is scanned one Long word at a time, with eight one-byte slots per
                    // word. wordCount is the index of the last word scanned, so a 4-word array
                    // scans words 0 to 2.
                    val wordCount = packed.size - 2
                    // Each metadata byte below 0x80 marks an occupied slot in the values array.
                    if (wordCount >= 0) {
                        while (true) {
                            val word = packed[wordIndex]
                            // The mask test skips words with no occupied slot. limit is 8 for
                            // every word before wordCount and 7 for the last one, because
                            // (wordIndex - wordCount).inv() ushr 31 is 0 while wordIndex is
                            // smaller and 1 when they are equal. limit != 8 therefore ends the
                            // loop after the last word.
                            if ((((word.inv() shl 7) and word and -9187201950435737472L) != -9187201950435737472L
                                    && (8 - (((wordIndex - wordCount).inv() ushr 31))).let { limit ->
                                for (slot in 0 until limit) {
                                    // Slot s of word w is read from bits 8s to 8s+7 and maps to
                                    // values index w*8+s, so slot 3 of word 2 is entry 19.
                                    if ((word.shr(slot.shl(3)) and 255L) < 128) {
                                        val item = dataArray[(wordIndex shl 3) + slot] as InteractionEvent
                                        // Each tracked event gets its own emitter coroutine with
                                        // variant 0. These are launched before clear(), so each
                                        // launch already holds its item reference.
                                        CoroutineUtils.launch(ctrl.getScope(), null, null, InteractionEmitter(ctrl, item, null, 0), 3)
                                    }
                                }
                                limit != 8
                            }) || wordIndex == wordCount) break
                            wordIndex++
                        }
                    }
                    val heldItem = ctrl.currentInteraction
                    if (heldItem != null) {
                        // The interaction currently held is emitted separately with variant 1,
                        // after the tracked ones.
                        CoroutineUtils.launch(ctrl.getScope(), null, null, InteractionEmitter(ctrl, heldItem, null, 1), 3)
                    }
                }
                // Clearing the map and resetting the held interaction before onDeactivated leaves
                // no stale events for the next press.
                processor.clear()
                ctrl.currentInteraction = null
                ctrl.onDeactivated()
            }
            Unit
        }
        2 -> {
            val offset = param1 as Timestamp
            val touchOffsetX = offset.packedValue
            val container = receiver as ContextMenuAnchorNode
            container.javaClass
            // The gesture processor is read from NodeLocals for this node. Without one, no menu
            // task is launched and the call does nothing.
            val processor = NodeLocals.currentValueOf(container, GestureProcessorLocals.local) as GestureProcessor?
            if (processor != null) {
                // The packed offset value is passed both to the position object and to the task
                // itself.
                val position = ContextMenuPosition(container, touchOffsetX)
                CoroutineUtils.launch(
                    container.getScope(), null, null,
                    ContextMenuTask(container, touchOffsetX, processor, position, null), 3
                )
            }
            Unit
        }
        3 -> {
            val callback = param1 as Function1<Any?, Any?>
            (receiver as CallbackHolder).registry.register(callback)
            Unit
        }
        // Cases 4 to 10 forward straight to the paywall manager. Indices 5, 7 and 10 all call
        // getPlacement and 6, 8 and 9 all call loadCachedBundle, so those indices behave alike.
        4 -> (receiver as PaywallManager).getExperimentInfoForTrigger2(param1 as String)
        5 -> (receiver as PaywallManager).getPlacement(param1 as String)
        6 -> PaywallManager.loadCachedBundle(receiver as PaywallManager, param1 as PaywallTriggerEntity)
        7 -> (receiver as PaywallManager).getPlacement(param1 as String)
        8 -> PaywallManager.loadCachedBundle(receiver as PaywallManager, param1 as PaywallTriggerEntity)
        9 -> PaywallManager.loadCachedBundle(receiver as PaywallManager, param1 as PaywallTriggerEntity)
        10 -> (receiver as PaywallManager).getPlacement(param1 as String)
        11 -> {
            val scope = param1 as CoroutineScope
            val vm = receiver as SurveyViewModel
            // Presentation starts only when the current UI state is a SurveyUiState; any other
            // state makes the call a no-op.
            val current = vm._uiState.getValue()
            val readyState = current as? SurveyUiState
            if (readyState != null) {
                // The coroutine runs in the view model's scope with fetchStore as its second
                // argument, while the scope passed in is handed to PresentationState.
                CoroutineUtils.launch(
                    w0_2.i(vm), vm.fetchStore, null,
                    PresentationState(readyState, vm, scope, null), 2
                )
            }
            Unit
        }
        12 -> {
            (receiver as ErrorReceiver).onError(param1 as Throwable)
            Unit
        }
        13 -> {
            val purchaseError = param1 as PurchasesError
            // When the flow has no callback, the error is discarded.
            val purchaseCache = (receiver as PurchaseFlowHandler).getCallback()
            if (purchaseCache != null) {
                purchaseCache.onError(purchaseError)
            }
            Unit
        }
        14, 15, 16, 17, 18, 19, 20, 21 -> {
            val listener = param1 as Function1<Any?, Any?>
            (receiver as ListenerRegistry).addListener(listener)
            Unit
        }
        // Cases 22 and 23 require the marker to be a PaywallManager; other implementations fail
        // the cast.
        22 -> ((receiver as PaywallMarker) as PaywallManager).resolvePaywall(param1 as String)
        23 -> {
            val triggerId = param1 as String
            val mgr = (receiver as PaywallMarker) as PaywallManager
            mgr.javaClass
            val pipeline = mgr.createPaywallPipeline()
            // A null fallback gives a result whose paywall and entity are both null, rather than
            // an exception.
            val result = mgr.fetchFallbackPaywall(pipeline, triggerId)
            PaywallEntityAndContentResult(result, result?.entity, null)
        }
        24 -> {
            (receiver as JavaCallback).f(param1)
            Unit
        }
        25 -> {
            (receiver as Promise).resolve(param1)
            Unit
        }
        26 -> {
            val item = param1 as VersionRowUiModel
            val activity = receiver as ControlPanelActivity
            val debug = ControlPanelActivity.C0
            activity.javaClass
            val bundleUrl = item.bundleUrl
            // Rows without a bundle URL are ignored entirely, so neither the selection nor the
            // loading changes.
            if (bundleUrl != null) {
                val manager = Helium.getInstance() as? PaywallManager
                if (manager == null) {
                    // Duration 0 is Toast.LENGTH_SHORT. The selection stays unchanged when Helium
                    // is missing or is not a PaywallManager.
                    android.widget.Toast.makeText(activity, "Helium is not initialized", 0).show()
                } else {
                    // The adapter must be set up before any row is clicked, or this throws.
                    val listAdapter = activity.v0
                        ?: throw UninitializedPropertyAccessException("lateinit property adapter has not been initialized")
                    listAdapter.setSelectedVersionId(item.versionId)
                    val prevJob = activity.z0
                    // Cancelling the previous job first means z0 only ever holds one running
                    // bundle load.
                    if (prevJob != null) {
                        prevJob.cancel(null)
                    }
                    activity.z0 = CoroutineUtils.launch(w0_2.g(activity), null, null, p0_2(activity, bundleUrl, item, manager, null, 4), 3)
                }
            }
            Unit
        }
        27 -> {
            (receiver as BillingOperation).handleResult(param1)
            Unit
        }
        28 -> {
            val billingResult = param1 as BillingResult
            val dispatcher = receiver as BillingOperation
            // The detail text combines the operation's description with the billing result's log
            // string. It is reused for both the log line and the error.
            val detail = "${dispatcher.describe()} - ${NumberUtils.toLogString(billingResult)}"
            val category = LogCategory.GOOGLE_ERROR
            val supplier = LogMessageSupplier(category, detail, 7)
            // The category is fixed at GOOGLE_ERROR, so the message always goes to handler.error
            // regardless of LogConfig.minLevel. The supplier is only invoked inside the branch
            // taken.
            when (category) {
                LogCategory.DEBUG -> {
                    val level = LogLevel.DEBUG
                    // Non-error branches log only when minLevel compares at or below the branch's
                    // level, with the tag built from the "[Purchases] - " prefix.
                    if (LogConfig.minLevel.compareTo(level) <= 0) {
                        LogHolder.handler.debug(HashUtils.buildTag(level, StringBuilder("[Purchases] - ")), supplier.invoke() as String)
                    }
                }
                LogCategory.GOOGLE_ERROR -> {
                    LogHolder.handler.error(supplier.invoke() as String, null)
                }
                LogCategory.GOOGLE_WARNING -> {
                    val level = LogLevel.WARN
                    if (LogConfig.minLevel.compareTo(level) <= 0) {
                        LogHolder.handler.warn(HashUtils.buildTag(level, StringBuilder("[Purchases] - ")), supplier.invoke() as String)
                    }
                }
                LogCategory.INFO -> {
                    val level = LogLevel.INFO
                    if (LogConfig.minLevel.compareTo(level) <= 0) {
                        LogHolder.handler.info(HashUtils.buildTag(level, StringBuilder("[Purchases] - ")), supplier.invoke() as String)
                    }
                }
                LogCategory.PURCHASE -> {
                    val level = LogLevel.DEBUG
                    if (LogConfig.minLevel.compareTo(level) <= 0) {
                        LogHolder.handler.debug(HashUtils.buildTag(level, StringBuilder("[Purchases] - ")), supplier.invoke() as String)
                    }
                }
                LogCategory.RC_ERROR -> {
                    LogHolder.handler.error(supplier.invoke() as String, null)
                }
                LogCategory.RC_PURCHASE_SUCCESS -> {
                    val level = LogLevel.INFO
                    if (LogConfig.minLevel.compareTo(level) <= 0) {
                        LogHolder.handler.info(HashUtils.buildTag(level, StringBuilder("[Purchases] - ")), supplier.invoke() as String)
                    }
                }
                LogCategory.RC_SUCCESS -> {
                    val level = LogLevel.DEBUG
                    if (LogConfig.minLevel.compareTo(level) <= 0) {
                        LogHolder.handler.debug(HashUtils.buildTag(level, StringBuilder("[Purchases] - ")), supplier.invoke() as String)
                    }
                }
                LogCategory.USER -> {
                    val level = LogLevel.DEBUG
                    if (LogConfig.minLevel.compareTo(level) <= 0) {
                        LogHolder.handler.debug(HashUtils.buildTag(level, StringBuilder("[Purchases] - ")), supplier.invoke() as String)
                    }
                }
                LogCategory.WARNING -> {
                    val level = LogLevel.WARN
                    if (LogConfig.minLevel.compareTo(level) <= 0) {
                        LogHolder.handler.warn(HashUtils.buildTag(level, StringBuilder("[Purchases] - ")), supplier.invoke() as String)
                    }
                }
                LogCategory.AMAZON_WARNING -> {
                    val level = LogLevel.WARN
                    if (LogConfig.minLevel.compareTo(level) <= 0) {
                        LogHolder.handler.warn(HashUtils.buildTag(level, StringBuilder("[Purchases] - ")), supplier.invoke() as String)
                    }
                }
                LogCategory.AMAZON_ERROR -> {
                    LogHolder.handler.error(supplier.invoke() as String, null)
                }
                LogCategory.GALAXY_WARNING -> {
                    val level = LogLevel.WARN
                    if (LogConfig.minLevel.compareTo(level) <= 0) {
                        LogHolder.handler.warn(HashUtils.buildTag(level, StringBuilder("[Purchases] - ")), supplier.invoke() as String)
                    }
                }
                LogCategory.GALAXY_ERROR -> {
                    LogHolder.handler.error(supplier.invoke() as String, null)
                }
                else -> Unit
            }
            val onError = dispatcher.onError
            // The billing response code is mapped to a PurchasesError, which is logged before
            // being passed to the operation's onError.
            val purchasesError = EntityResult.toPurchasesError(billingResult.responseCode, detail)
            LogHolder.logError(purchasesError)
            onError.invoke(purchasesError)
            Unit
        }
        else -> {
            val triggerEntity = param1 as PaywallTriggerEntity
            (receiver as BundleUrlResolver).javaClass
            // Returns the string content of webPaywallBundleUrl. It returns null when the extra
            // fields are absent, the key is missing, or the element is not a JSON primitive.
            val fields = triggerEntity.additionalPaywallFields
            if (fields == null) {
                null
            } else {
                JsonConverters.json
                fields["webPaywallBundleUrl"]?.let { elem ->
                    (elem as? JsonPrimitive)?.let { JsonElements.contentOrNull(it) }
                }
            }
        }
    }
}
