/*
 * Acts as one zero-argument callback that runs one of about thirty unrelated actions, chosen by an
 * integer case id, after casting its two captured values to the types that case needs. Most cases
 * only build log text: the category's tags are joined, a space is added, and then a template is
 * filled from details of the argument. The other cases have side effects: releasing a node,
 * resolving a bridge promise from an auth outcome, walking a modifier chain for semantics,
 * updating a layer's shape and clip, refreshing accessibility bounds after scrolling, and
 * detaching listeners or observers. Every case returns its text, a parse result, a handler's
 * answer or Unit, and an id paired with the wrong value types throws ClassCastException when
 * invoked.
 */
package app.dispatch

import android.provider.Settings
import android.view.KeyEvent
import android.view.MotionEvent

import com.facebook.react.bridge.Promise

import http.exchange.CommonUtils

import app.kinds.NodeKinds

import app.layout.DelegatingNode
import app.layout.LayerCoordinator
import app.layout.LayoutNode
import app.layout.NodeUtils
import app.layout.SemanticsModifier
import app.layout.TailNode

import app.callbacks.AccessibilityDelegate
import app.callbacks.AttachStateListener
import app.callbacks.AttachedView
import app.callbacks.HostView
import app.callbacks.ScrollObservation

import java.io.IOException
import java.net.URL
import java.util.Locale
import java.util.concurrent.TimeoutException

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

import app.logging.LogCategory
import app.logging.LogHolder

import app.store.ProductNotFoundInfo

import app.graphics.LayerScope

import app.semantics.SemanticsConfig
import app.semantics.SemanticsEntry
import app.semantics.SemanticsReceiver

import app.security.VerificationException

import app.ads.ServicesMissingException
import app.ads.ServicesRepairableException
import app.auth.AuthResult
import app.auth.EmailResult
import app.auth.FailedResult
import app.auth.PendingResult
import app.auth.SimpleResult
import app.billing.BillingUnavailableEvent
import app.billing.ProductQuery
import app.billing.ProductsRequest
import app.bridge.BridgeMaps
import app.delegate.TaggedDelegate
import app.diagnostics.StackTraces
import app.flags.FlagValue
import app.fullscreen.LifecycleObserverAdapter
import app.imagevector.ObjectVector
import app.listeners.PromiseResolutionListener
import app.loader2.ComposeRuntimeUtils
import app.nodes.NodeRegistry
import app.purchases.ActivePurchase
import app.purchases.PurchaseParams
import app.purchases.StoreProduct
import app.results.ResultScope
import app.runtime.AttachStateListener as RuntimeAttachStateListener
import app.strings.Texts
import app.text.Builders
import app.tree.DelegatableNode
import app.util4.AudioUtils
import app.verification.ParseFailure
import app.verification.ParseSuccess
import ui.compose2.ModifierNode
import wrapper.ValueHolder

/**
 * Zero-argument callback whose behaviour is selected by [caseId]; [payload] and [argument]
 * are the values captured for that case.
 */
class LambdaDispatcher(val payload: Any?, val caseId: Int, val argument: Any?) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * Each branch casts payload and argument to its own types. Any id outside 0 to 28 falls to the
     * final branch, which expects a LogCategory and a Map, so an unknown id with other values
     * throws ClassCastException. Cases 20 and 21 return at once, and every other case assigns
     * result exactly once.
     */
    override fun invoke(): Any? {
        val result: Any?
        when (caseId) {
            0 -> {
                // Only VerificationException is turned into a ParseFailure carrying
                // INVALID_RESPONSE_PAYLOAD. Any other exception from parsing the payload bytes
                // reaches the caller.
                result = try {
                    ParseSuccess(AudioUtils.parseRcContainer(payload as ByteArray).content)
                } catch (jvException: VerificationException) {
                    val requestUrl = argument as String
                    // The count given to the formatter always equals the length of the argument
                    // array: 1 here, 2 in case 1, 3 in case 14 and 4 in case 28.
                    LogHolder.Companion.error(ComposeRuntimeUtils.formatMessage(arrayOf<Any?>(requestUrl), 1, "Verification: Request to '%s' failed verification.", "format(...)"), jvException)
                    ParseFailure(ErrorCode.INVALID_RESPONSE_PAYLOAD)
                }
            }
            1 -> {
                val instanceName = argument as String
                // The Throwable is used only to render a stack trace, so the message shows where
                // the instance was requested, not an error.
                val stackCapture = payload as Throwable
                // Drops the first line of the captured stack trace.
                val graphicsLayerScope = StackTraces.render(stackCapture).lines().drop(1).joinToString("\n")
                // Formatting uses Locale.US rather than the device default, so the text does not
                // change with the user's locale.
                result = ComposeRuntimeUtils.formatLocale(arrayOf<Any?>(instanceName, graphicsLayerScope), 2, Locale.US, "SDK instance with name %s is not found, returning no-op implementation. Please make sure to call Datadog.initialize([instanceName]) before getting the instance. SDK instance was requested from:\n%s", "format(...)")
            }
            2 -> {
                val category = payload as LogCategory
                val errors = argument as List<*>
                // The prefix is the category's tags joined with no separator, and a single space
                // is appended after it. For example, tags "[A]" and "[B]" give "[A][B] " in front
                // of the formatted message. Every LogCategory case builds its prefix this way.
                val listOfStrings = category.tags().joinToString("")
                // The whole list fills the one %s, so it appears as its string form, for example
                // "[e1, e2]".
                result = CommonUtils.formatInto(arrayOf<Any?>(errors), 1, "There were some subscriber attributes errors: %s", "format(...)", StringBuilder().append(listOfStrings).append(' '))
            }
            3 -> {
                val registry = payload as NodeRegistry
                val node = argument as ModifierNode
                // The node is released from the registry only when this callback runs, and the
                // case returns Unit.
                registry.release(node)
                var mPayload = Unit
                result = mPayload
            }
            4 -> {
                val flagName = argument as String
                val flagValue = payload as FlagValue
                val rawValue = flagValue.rawValue()
                val typeName = flagValue.typeName()
                // The fragments are passed in reading order, with the flag name, raw value and
                // type name between quoted pieces. For flag "beta", raw value "yes" and type
                // "Boolean", the pieces read "Flag 'beta': Failed to parse value 'yes' as
                // 'Boolean'".
                result = Builders.finish(CommonUtils.startBuilder("Flag '", flagName, "': Failed to parse value '", rawValue, "' as '"), typeName, "'")
            }
            5 -> {
                val delegate = (payload as ValueHolder).delegate
                val outcome = argument as AuthResult
                // A pending outcome resolves nothing now. Its task and a PromiseResolutionListener
                // built from the same delegate and outcome are passed on together.
                if (outcome is PendingResult) {
                    val param = PromiseResolutionListener(delegate, 27, outcome)
                    android.support.v4.media.session.b_2.F(outcome.task, param)
                } else if (outcome is FailedResult) {
                    // linkedMapOf keeps insertion order, so the written map always lists "result"
                    // before "error". The promise comes from the TaggedDelegate's target, and any
                    // other delegate type throws ClassCastException.
                    val anchor = linkedMapOf("result" to ResultScope.nameOf(outcome), "error" to com.bumptech.glide.e_2.x(outcome.error).c)
                    ((delegate as TaggedDelegate).target as Promise).resolve(BridgeMaps.toWritable(anchor))
                } else if (outcome is EmailResult) {
                    val maskedKeyframeAnimationWithDelay = linkedMapOf("result" to ResultScope.nameOf(outcome), "obfuscatedEmail" to outcome.obfuscatedEmail)
                    ((delegate as TaggedDelegate).target as Promise).resolve(BridgeMaps.toWritable(maskedKeyframeAnimationWithDelay))
                } else if (outcome == SimpleResult.SUCCESS || outcome == SimpleResult.CANCELLED) {
                    // SUCCESS and CANCELLED are matched by equality and resolve a map that holds
                    // only the result name.
                    val decorView = linkedMapOf("result" to ResultScope.nameOf(outcome))
                    ((delegate as TaggedDelegate).target as Promise).resolve(BridgeMaps.toWritable(decorView))
                }
                // Whichever outcome branch ran, including none, the callback itself returns Unit.
                var mPayload = Unit
                result = mPayload
            }
            6 -> {
                val category = payload as LogCategory
                // This case and cases 15 to 19 report only the exception's localizedMessage, not
                // its type or stack.
                val exception = argument as Settings.SettingNotFoundException
                result = CommonUtils.formatInto(arrayOf<Any?>(exception.localizedMessage), 1, "Couldn't get Amazon advertising identifier. Message: %s", "format(...)", StringBuilder().append(category.tags().joinToString("")).append(' '))
            }
            7 -> {
                val category = payload as LogCategory
                val product = argument as StoreProduct
                // Cases 7 and 9 log the same text, but case 7 reads the product's id field and
                // case 9 calls productId() on the purchase params.
                result = CommonUtils.formatInto(arrayOf<Any?>(product.id), 1, "Purchasing product: %s", "format(...)", StringBuilder().append(category.tags().joinToString("")).append(' '))
            }
            8 -> {
                val category = payload as LogCategory
                val purchase = argument as ActivePurchase
                // Only the product id of the active purchase is filled in; the rest of the message
                // is fixed text.
                result = CommonUtils.formatInto(arrayOf<Any?>(purchase.productId), 1, "Found active purchase for %s. Not setting obfuscatedAccountId so Google Play can apply the subscription's default replacement mode.", "format(...)", StringBuilder().append(category.tags().joinToString("")).append(' '))
            }
            9 -> {
                val category = payload as LogCategory
                val params = argument as PurchaseParams
                result = CommonUtils.formatInto(arrayOf<Any?>(params.productId()), 1, "Purchasing product: %s", "format(...)", StringBuilder().append(category.tags().joinToString("")).append(' '))
            }
            10 -> {
                val category = payload as LogCategory
                val exception = argument as IllegalStateException
                // The exception itself fills %s, so its string form appears, which normally
                // includes the class name as well as the message.
                result = CommonUtils.formatInto(arrayOf<Any?>(exception), 1, "There was an IllegalStateException when connecting to BillingClient. This has been reported to occur on Samsung devices in unknown circumstances.\nException: %s", "format(...)", StringBuilder().append(category.tags().joinToString("")).append(' '))
            }
            11 -> {
                // The walk below fills the semantics config held by the caller's ObjectRef, and
                // that ref stays the only output, because the case returns Unit.
                val modifierNode = (payload as LayoutNode).nodes
                val configRef = argument as Ref.ObjectRef<Any?>
                // Walks the chain from the tail and applies every semantics node, including delegated ones.
                if (((modifierNode.y as ModifierNode).aggregateKinds and 8) != 0) {
                    // The outer loop moves through the chain through parent links until one is
                    // null.
                    var nodeChildS: ModifierNode? = modifierNode.x as TailNode?
                    while (nodeChildS != null) {
                        // A node whose kinds lack bit 8 is skipped together with its delegates.
                        if ((nodeChildS.kinds and 8) != 0) {
                            var bb: ModifierNode? = nodeChildS
                            // cc is a stack of delegates still to visit. It is created lazily with
                            // room for 16, only when a delegating node has two or more matching
                            // delegates.
                            var cc: ObjectVector<ModifierNode>? = null
                            while (bb != null) {
                                if (bb is SemanticsModifier) {
                                    // A merging modifier replaces the ref's content with a fresh
                                    // config, so anything applied by nodes visited earlier is
                                    // dropped from the result.
                                    if (bb.mergesDescendants()) {
                                        val config = SemanticsConfig()
                                        configRef.element = config
                                        config.mergeDescendants = true
                                    }
                                    // The flag goes on whatever config the ref holds now, either
                                    // the one just created or the caller's original.
                                    if (bb.clearsDescendants()) {
                                        (configRef.element as SemanticsConfig).clearDescendants = true
                                    }
                                    // Properties are always written into the ref's current config.
                                    // An empty ref fails this cast.
                                    bb.applySemantics(configRef.element as SemanticsReceiver)
                                } else if ((bb.kinds and 8) != 0 && bb is DelegatingNode) {
                                    // The delegate's own chain is scanned through child links, and
                                    // only delegates with bit 8 are counted.
                                    var dd: ModifierNode? = bb.delegate
                                    var ee = 0
                                    while (dd != null) {
                                        if ((dd.kinds and 8) != 0) {
                                            ee++
                                            if (ee == 1) {
                                                bb = dd
                                            } else {
                                                if (cc == null) {
                                                    cc = ObjectVector(0, arrayOfNulls<ModifierNode>(16))
                                                }
                                                if (bb != null) {
                                                    cc.add(bb)
                                                    bb = null
                                                }
                                                cc.add(dd)
                                            }
                                        }
                                        dd = dd.child
                                    }
                                    if (ee == 1) {
                                        // With exactly one matching delegate, the loop repeats
                                        // with bb set to it, so that delegate is handled without
                                        // allocating or popping cc.
                                        continue
                                    }
                                }
                                // In every other case, including a plain node with no semantics or
                                // a delegating node with zero or several matches, the next node
                                // comes from NodeUtils.pop. The inner loop ends when that yields
                                // null.
                                bb = NodeUtils.pop(cc)
                            }
                        }
                        nodeChildS = nodeChildS.parent
                    }
                }
                val units = Unit
                result = units
            }
            12 -> {
                // The block configures the shared layer scope first, so the comparisons below see
                // the shape and clip it just set.
                val block = payload as Function1<LayerScope, *>
                val r0 = LayerCoordinator.layerScope
                block.invoke(r0)
                val coordinator = argument as LayerCoordinator
                // gg is true when the shape is unchanged, and clipChanged records whether the clip
                // flag differs from the last stored one.
                val gg = coordinator.lastShape == r0.shape
                val placementVar = coordinator.lastClip
                val floatTransform = r0.clip
                var clipChanged = false
                if (placementVar != floatTransform) {
                    clipChanged = true
                }
                if (!gg || clipChanged) {
                    coordinator.lastShape = r0.shape
                    coordinator.lastClip = floatTransform
                    // Invalidation needs an earlier run, and then either a clip change or a new
                    // shape while clipping is on. A first call never invalidates, and a new shape
                    // with clip off is stored without invalidating.
                    if (coordinator.initialized && (clipChanged || (floatTransform && !gg))) {
                        coordinator.node.invalidate()
                    }
                }
                // This is set only after the comparison, so the first call records the shape and
                // clip without invalidating.
                coordinator.initialized = true
                // The outline is rebuilt on every call from the scope's shape, size, direction and
                // density, even when nothing changed.
                r0.outline = r0.shape.createOutline(r0.size, r0.layoutDirection, r0.density)
                var mPayload = Unit
                result = mPayload
            }
            13 -> {
                val targetRef = payload as Ref.ObjectRef<Any?>
                val node = argument as DelegatableNode
                // The lambda returns Unit, so the found layout node reaches the caller only
                // through the ref.
                targetRef.element = NodeUtils.requireForKind(node, NodeKinds.LAYOUT)
                var mPayload = Unit
                result = mPayload
            }
            14 -> {
                val trackedUrl = argument as String
                // The message gets three values: the string that was passed in, the fixed label
                // "Network requests", and the host taken from the URL payload.
                result = ComposeRuntimeUtils.formatLocale(arrayOf<Any?>(trackedUrl, "Network requests", (payload as URL).host), 3, Locale.US, "You are using a url \"%s\" instead of a host to setup %s tracking. You should use instead a valid host name: \"%s\"", "format(...)")
            }
            15 -> {
                val category = payload as LogCategory
                // Cases 15 to 19 differ only in the exception type they cast to and the fixed text
                // naming it.
                val compareResult = (argument as ServicesMissingException).localizedMessage
                result = CommonUtils.formatInto(arrayOf<Any?>(compareResult), 1, "GooglePlayServices is not installed. Couldn't get advertising identifier. Message: %s", "format(...)", StringBuilder().append(category.tags().joinToString("")).append(' '))
            }
            16 -> {
                val category = payload as LogCategory
                val compareResult = (argument as ServicesRepairableException).localizedMessage
                result = CommonUtils.formatInto(arrayOf<Any?>(compareResult), 1, "GooglePlayServicesRepairableException when getting advertising identifier. Message: %s", "format(...)", StringBuilder().append(category.tags().joinToString("")).append(' '))
            }
            17 -> {
                val category = payload as LogCategory
                val compareResult = (argument as TimeoutException).localizedMessage
                result = CommonUtils.formatInto(arrayOf<Any?>(compareResult), 1, "TimeoutException when getting advertising identifier. Message: %s", "format(...)", StringBuilder().append(category.tags().joinToString("")).append(' '))
            }
            18 -> {
                val category = payload as LogCategory
                val compareResult = (argument as IOException).localizedMessage
                result = CommonUtils.formatInto(arrayOf<Any?>(compareResult), 1, "IOException when getting advertising identifier. Message: %s", "format(...)", StringBuilder().append(category.tags().joinToString("")).append(' '))
            }
            19 -> {
                val category = payload as LogCategory
                val compareResult = (argument as NullPointerException).localizedMessage
                result = CommonUtils.formatInto(arrayOf<Any?>(compareResult), 1, "NullPointerException when getting advertising identifier. Message: %s", "format(...)", StringBuilder().append(category.tags().joinToString("")).append(' '))
            }
            // The key handler's return value is passed straight back. Case 21 calls its handler
            // with the event first and the view second, the reverse of this call.
            20 -> return HostView.handleKeyEvent(payload as HostView, argument as KeyEvent)
            21 -> return HostView.handleMotionEvent(argument as MotionEvent, payload as HostView)
            22 -> {
                val delegate = argument as AccessibilityDelegate
                val observation = payload as ScrollObservation
                // Each axis has an optional range and a stored previous position, and either may
                // be null.
                val ss = observation.horizontalRange
                val obj = observation.verticalRange
                val valueFloat = observation.oldHorizontal
                val valueFloat2 = observation.oldVertical
                // The delta is the current range value minus the stored value, and it is 0 when
                // either is missing. For example, stored 10f and current 25f give 15f.
                val d = if (ss != null && valueFloat != null) {
                    (ss.value.invoke() as Number).toFloat() - valueFloat
                } else {
                    0.0f
                }
                val float2 = if (obj != null && valueFloat2 != null) (obj.value.invoke() as Number).toFloat() - valueFloat2 else 0.0f
                // When neither axis moved, all accessibility work is skipped and only the stored
                // positions below are refreshed.
                if (d != 0.0f || float2 != 0.0f) {
                    // The virtual id of the scrolled node is looked up before the focused and
                    // hovered bounds are refreshed, and it is used at the end.
                    val i2 = delegate.virtualIdOf(observation.nodeId)
                    val aVar2 = delegate.currentNodes()
                    val aVar4 = delegate.focusedId
                    // The focused entry is read from the current node map. An
                    // IllegalStateException from computing or setting its bounds is swallowed, so
                    // the hovered update and the invalidate still run.
                    val parentNode = aVar2.get(aVar4) as SemanticsEntry?
                    if (parentNode != null) {
                        try {
                            val aVar2_ = delegate.focusedInfo
                            if (aVar2_ != null) {
                                val aVarView = delegate.boundsOf(parentNode)
                                aVar2_.setBounds(aVarView)
                            }
                        } catch (invalidOperationException: IllegalStateException) {
                            // ignored
                        }
                    }
                    val aVar2_ = delegate.currentNodes()
                    val aVar4_ = delegate.hoveredId
                    // The hovered node gets the same refresh as the focused one, each looked up by
                    // its own id.
                    val parentNode_ = aVar2_.get(aVar4_) as SemanticsEntry?
                    if (parentNode_ != null) {
                        try {
                            val aVar2__ = delegate.hoveredInfo
                            if (aVar2__ != null) {
                                val aVarView_ = delegate.boundsOf(parentNode_)
                                aVar2__.setBounds(aVarView_)
                            }
                        } catch (invalidOperationException_: IllegalStateException) {
                            // ignored
                        }
                    }
                    // The view is invalidated whenever something moved, even if neither focused
                    // nor hovered node was found.
                    delegate.view.invalidate()
                    val aVar2__ = delegate.currentNodes()
                    val b = i2
                    val parentNode__ = aVar2__.get(b) as SemanticsEntry?
                    val layoutNode = parentNode__?.node?.layoutNode
                    // The ranges are stored and a layout change is reported only while the
                    // scrolled node is still in the current map and has a layout node.
                    if (layoutNode != null) {
                        if (ss != null) {
                            delegate.horizontalRanges.put(b, ss)
                        }
                        if (obj != null) {
                            delegate.verticalRanges.put(b, obj)
                        }
                        delegate.onLayoutNodeChanged(layoutNode)
                    }
                }
                // The stored positions are updated on every call, so the next delta is measured
                // from now. A range value that is not a Float fails this cast.
                if (ss != null) {
                    observation.oldHorizontal = ss.value.invoke() as Float?
                }
                if (obj != null) {
                    observation.oldVertical = obj.value.invoke() as Float?
                }
                val units = Unit
                result = units
            }
            23 -> {
                // Cases 23 and 24 detach in the same way but cast to different listener types, so
                // swapping their ids throws ClassCastException.
                val view = payload as AttachedView
                val listener = argument as AttachStateListener
                view.removeOnAttachStateChangeListener(listener)
                val p = Unit
                result = p
            }
            24 -> {
                val view = payload as AttachedView
                val listener = argument as RuntimeAttachStateListener
                view.removeOnAttachStateChangeListener(listener)
                val p = Unit
                result = p
            }
            25 -> {
                val lifecycle = payload as androidx.lifecycle.r_2
                val observer = argument as LifecycleObserverAdapter
                lifecycle.c(observer)
                val p = Unit
                result = p
            }
            26 -> {
                val category = payload as LogCategory
                val event = argument as BillingUnavailableEvent
                // The background flag fills %s, so it prints as true or false.
                result = CommonUtils.formatInto(arrayOf<Any?>(event.state.isInBackground()), 1, "Billing is unavailable. Will retry with backoff. App is in background: %s", "format(...)", StringBuilder().append(category.tags().joinToString("")).append(' '))
            }
            27 -> {
                val category = payload as LogCategory
                val request = argument as ProductsRequest
                // joinToString uses its default ", " separator, so ids "a" and "b" give "Products
                // request finished for a, b".
                result = CommonUtils.formatInto(arrayOf<Any?>(((request.params as ProductQuery).productIds as Iterable<*>).joinToString()), 1, "Products request finished for %s", "format(...)", StringBuilder().append(category.tags().joinToString("")).append(' '))
            }
            28 -> {
                val category = payload as LogCategory
                val info = argument as ProductNotFoundInfo
                val objects = info.productId
                val doubles = info.productType
                val intTransform = info.reason
                // Reason codes 0, 2, 3 and 4 map to fixed names. Any other code, including 1, is
                // passed with the "UNKNOWN_STATUS_CODE: " text to Texts.concat.
                val chars = when (intTransform) {
                    3 -> "PRODUCT_NOT_FOUND"
                    4 -> "NO_ELIGIBLE_OFFER"
                    2 -> "INVALID_PRODUCT_ID_FORMAT"
                    0 -> {
                        "UNKNOWN"
                    }
                    else -> {
                        Texts.concat(intTransform, "UNKNOWN_STATUS_CODE: ")
                    }
                }
                // Four values fill the template in order: product id, product type, reason text
                // and serialized doc id.
                result = CommonUtils.formatInto(arrayOf<Any?>(objects, doubles, chars, info.serializedDocId), 4, "Product not found: %s - Product Type: %s, Reason: %s, Serialized doc ID: %s", "format(...)", StringBuilder().append(category.tags().joinToString("")).append(' '))
            }
            else -> {
                // This branch handles every id not listed above, and it logs only the map's size
                // through %d. A map of 3 entries gives "Building offerings response with 3
                // products".
                val category = payload as LogCategory
                val mapSize = (argument as Map<*, *>).size
                result = CommonUtils.formatInto(arrayOf<Any?>(mapSize), 1, "Building offerings response with %d products", "format(...)", StringBuilder().append(category.tags().joinToString("")).append(' '))
            }
        }
        return result
    }

    /**
     * This constructor takes the argument first and reorders the values. For example,
     * LambdaDispatcher("url", bytes, 0) runs case 0 with "url" as the argument and the bytes as
     * the payload.
     */
    constructor(argument: String, payload: Any?, caseId: Int) : this(payload, caseId, argument)

    /** Always runs case 28; the request is not kept. */
    constructor(payload: LogCategory, argument: ProductNotFoundInfo, request: ProductsRequest) : this(payload, 28, argument)
}
