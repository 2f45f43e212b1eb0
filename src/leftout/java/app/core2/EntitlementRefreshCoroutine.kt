/*
 * Runs one of three suspending bodies, chosen by the constructor used, and casts the shared
 * untyped slots back to the types that constructor accepted. The paywall body shows a loading
 * state while the SDK initializes and starts the purchase on the main thread. It then waits for an
 * outcome and reports it to the request callback, a one-shot pending callback and the loader's
 * listeners before setting the loader's final state. The text body runs a search in another
 * context and writes the mapped result into a field only if that field still matches what was
 * searched.
 */
package app.core2

import dispatch.ResultDispatcher
import events.LoadingChanged
import events.PaywallEventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext
import paywall.CleanupTask
import paywall.LoaderCallback
import paywall.PaywallLoader
import paywall.PaywallRequest
import paywall.PurchaseCompleted
import paywall.PurchaseFailed
import paywall.PurchaseOutcome
import paywall.StartPurchaseTask
import paywallstate.ErrorState
import paywallstate.LoadingState
import paywallstate.ShownState
import purchase.AlreadyEntitledResult
import purchase.CompletedResult
import purchase.FailedResult
import sdk.PaywallContext
import sdk.PaywallSettings
import sdk.SdkInitializing
import sdk.SdkState
import transactions.TransactionEvent
import transactions.TransactionRecord
import transactions.TransactionStatus

/**
 * Three unrelated suspending bodies share this class; [kind] selects the one that runs.
 */
class EntitlementRefreshCoroutine private constructor(
    private val kind: Int,
    private val owner: Any?,
    private val session: Any?,
    private val source: Any?,
    private val startTime: Long,
    private val extra: Any?,
    private val target: Any?
) : suspend (Any?) -> Unit {

    /**
     * Only this constructor sets kind 0, so the casts in that branch always meet these types; the
     * job travels in the extra slot.
     */
    constructor(
        owner: g0.d4_2,
        session: g0.y_2,
        source: g0.s_2,
        startTime: Long,
        job: Job
    ) : this(0, owner, session, source, startTime, job, null)

    constructor(
        loader: PaywallLoader,
        request: PaywallRequest,
        events: PaywallEventBus,
        context: PaywallContext
    ) : this(1, loader, request, events, 0L, context, null)

    /**
     * Parameters land in slots unlike their names: text in owner, currentRange in session, field
     * in source, range in startTime, mapping in extra and textSource in target.
     */
    constructor(
        textSource: j1.t_2,
        text: String,
        range: Long,
        currentRange: t3.q0_2,
        field: j1.x0_2,
        mapping: y3.p_2
    ) : this(2, text, currentRange, field, range, mapping, textSource)

    override suspend fun invoke(param: Any?) {
        when (kind) {
            0 -> {
                val provider = source as g0.s_2
                val holder = session as g0.y_2
                val loader = owner as g0.d4_2
                val receiver = param as g0.i3_2
                loader.e = g0.y_2.j1(holder, provider, startTime)
                val job = extra as Job
                val childJob = a1.v_2(holder, loader, job, receiver)
                val callbackTask = b2.b_2(holder, loader, provider, 6)
                loader.a(childJob, callbackTask)
            }
            1 -> {
                val paywallLoader = owner as PaywallLoader
                val request = session as PaywallRequest
                val events = source as PaywallEventBus
                val context = extra as PaywallContext

                // Show the loading state while the SDK is still initializing.
                val statusFlow = SdkState.instance().statusFlow()
                // With a safe cast, a flow that is not a StateFlow gives a null status, and the
                // loading state is left unchanged.
                val status = (statusFlow as? StateFlow<*>)?.value
                if (status == SdkInitializing) {
                    paywallLoader.state.value = LoadingState
                }

                val callback = request.onResult
                val startedAt = System.currentTimeMillis()
                // Suspends until StartPurchaseTask finishes on the main thread; startedAt is taken
                // before it, so elapsed includes this step.
                withContext(
                    Dispatchers.Main,
                    StartPurchaseTask(
                        paywallLoader,
                        events,
                        callback,
                        context,
                        request.productId,
                        paywallLoader.launchFlag,
                        null
                    )
                )

                val fallback = LoaderCallback(paywallLoader, 1)
                val task = a1.k_2(paywallLoader, request, null, 6)
                // The cast throws ClassCastException if the awaited value is not a
                // PurchaseOutcome, and every report below is then skipped.
                val outcome = ek0.e0_2.k(androidx.lifecycle.j_2(task, fallback, null, 14)) as PurchaseOutcome

                val elapsed = System.currentTimeMillis() - startedAt
                val checkEntitlement = request.checkEntitlement
                // getAndSet(null) takes the stored callback and clears it, so each run consumes it
                // even on paths that never call it.
                val pendingCallback = SdkState.pendingResultCallback.getAndSet(null)
                // A null answer counts as not entitled. This check overrides the outcome: with
                // checkEntitlement set and the product entitled, even a PurchaseCompleted outcome
                // ends here and CompletedResult is never dispatched.
                if (checkEntitlement && SdkState.instance().isEntitled(request.productId) == true) {
                    val result = AlreadyEntitledResult
                    val record = TransactionRecord(
                        request.productId,
                        TransactionStatus.AlreadyEntitled,
                        System.currentTimeMillis()
                    )
                    paywallLoader.transactionLog().save(record, context.settings as PaywallSettings)
                    // The request's own callback gets a TransactionEvent and takes precedence; the
                    // pending callback gets the bare result only when onResult is null.
                    if (callback != null) {
                        callback.invoke(TransactionEvent(record))
                    } else if (pendingCallback != null) {
                        pendingCallback.invoke(result)
                    }
                    ResultDispatcher.dispatch(paywallLoader.listeners, request.productId, result)
                    events.post(LoadingChanged(false))
                    // Returning here skips resolveState and the cleanup below.
                    paywallLoader.state.value = ErrorState("User already entitled")
                    return
                }

                // The two checks are independent. An outcome of any other type dispatches nothing
                // but still goes through resolveState, and onResult is never called on these
                // paths.
                if (outcome is PurchaseCompleted) {
                    val result = CompletedResult
                    if (pendingCallback != null) {
                        pendingCallback.invoke(result)
                    }
                    ResultDispatcher.dispatch(paywallLoader.listeners, request.productId, result)
                }
                if (outcome is PurchaseFailed) {
                    val result = FailedResult(outcome.error)
                    if (pendingCallback != null) {
                        pendingCallback.invoke(result)
                    }
                    ResultDispatcher.dispatch(paywallLoader.listeners, request.productId, result)
                }

                val state = paywallLoader.state
                state.value = PaywallLoader.resolveState(
                    paywallLoader,
                    outcome,
                    request.productId,
                    events,
                    elapsed,
                    request.timeoutMillis,
                    request.options,
                    context
                )

                // Cleanup runs on the main thread only when the resolved state is not ShownState
                // and a cleanup is pending.
                if (paywallLoader.state.value !is ShownState) {
                    if (paywallLoader.pendingCleanup != null) {
                        withContext(Dispatchers.Main, CleanupTask(paywallLoader, null, 1))
                    }
                }
            }
            else -> {
                val mapping = extra as y3.p_2
                val text = owner as String
                val field = source as j1.x0_2
                val textSource = target as j1.t_2
                val requested = startTime
                // An empty text or a true t3.q0_2.d(requested) skips the search, so found stays
                // null and nothing changes.
                val found: t3.q0_2? = if (text.length == 0 || t3.q0_2.d(requested)) {
                    null
                } else {
                    val search = j1.s_2(requested, textSource, text, null)
                    withContext(textSource.a_3, androidx.lifecycle.n0_2(textSource, search, null))
                }
                if (found != null) {
                    val packed = found.a
                    // found.a packs two Ints into one Long. For 0x0000000500000009, the upper half
                    // 5 and the lower half 9 each go through mapping.i before t3.g0_2.b combines
                    // them.
                    val mapped = t3.g0_2.b(
                        mapping.i((packed shr 32).toInt()),
                        mapping.i((packed and 0xffffffffL).toInt())
                    )
                    // These checks run after the suspending search. The result is dropped when the
                    // field's text or its mapping object (compared by identity) changed in the
                    // meantime, or when t3.q0_2.b is true for mapped and currentRange.
                    if (!t3.q0_2.b(mapped, session as t3.q0_2) &&
                        field.n().a.e == text &&
                        mapping === field.b
                    ) {
                        field.c.invoke(j1.x0_2.e(field.n().a, mapped))
                        field.w = t3.q0_2(mapped)
                    }
                }
            }
        }
    }
}
