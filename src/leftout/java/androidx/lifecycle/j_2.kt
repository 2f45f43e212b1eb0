/*
 * Bundles many unrelated coroutine bodies into one suspend function object that picks its body
 * from the integer kind. Each constructor fixes a kind plus up to three captured values (target,
 * first, second), and the chosen branch casts them back to the types it expects. The input
 * argument is whatever the caller supplies, usually a CoroutineScope, a producer or a plain value.
 * Several branches build and run another instance of the same class with a different kind: 0 runs
 * 1, 6 runs 5 for each name, 11 runs 10, and 22 builds 21.
 */
package androidx.lifecycle

import adapters.ModuleAdapter
import android.app.Activity
import android.support.v4.media.session.b_2
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.snapshotFlow
import androidx.room.RoomDatabase
import attachments.Attachment
import attachments.BlockContent
import app.background.jobs.o1_2
import app.background.jobs.s1_2
import bridges.EventBridge
import collectors.CollectingBlock
import collectors.PageCollector
import com.google.android.gms.internal.measurement.uf_2
import contracts.ModuleContract
import contracts.ModuleResultContract
import conversation.ChatComposerModel
import da.t_2
import expo.modules.ui.HorizontalPagerProps
import expo.modules.ui.SnackbarShowOptions
import formatting.ParserConfig
import app.core2.i2_2
import app.core2.i3_2
import app.core2.k3
import app.core2.l2_2
import app.core2.q2_2
import io.intercom.android.sdk.blocks.lib.models.Block
import io.intercom.android.sdk.models.Attribute
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlin.collections.CollectionsKt
import kotlin.jvm.internal.k0_2
import kotlin.text.StringsKt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import launchers.LauncherRegistry
import launchers.ResultLauncher
import launching.ActivityFlowLauncher
import modules.LauncherModule
import observers.SnapshotCollector
import parsing.BlockParser
import readers.StateReader
import requests.FlowRequest
import results.ResultCallback
import shared.ModuleCallback
import transactions.TransactionBlock
import watchers.StateWatcher
import workflows.WorkflowResolver

/**
 * Suspend bodies of this class, selected by [kind].
 */
class j_2 private constructor(
    private val kind: Int,
    private val target: Any?,
    private val first: Any?,
    private val second: Any?
) : suspend (Any?) -> Any? {

    /**
     * Each convenience constructor hard-wires one kind, so callers never pass the number
     * themselves; here the lifecycle goes to first and the block to second under kind 1.
     */
    constructor(lifecycle: Lifecycle, block: CollectingBlock) : this(1, null, lifecycle, block)

    constructor(lifecycle: Lifecycle, flow: Flow<*>) : this(0, null, lifecycle, flow)

    constructor(module: LauncherModule) : this(8, null, null, module)

    constructor(holder: uf_2, action: suspend (Any?, Any?) -> Any?) : this(19, null, action, holder)

    constructor(action: suspend (Any?, Any?) -> Any?, pressScope: l2_2, change: c3.u_2) :
        this(27, action, pressScope, change)

    constructor(job: Job, block: suspend (Any?) -> Any?) : this(28, null, job, block)

    constructor(target: Any?, first: Any?, second: Any?, kind: Int) : this(kind, target, first, second)

    constructor(first: Any?, second: Any?, kind: Int) : this(kind, null, first, second)

    constructor(block: suspend (Any?) -> Any?, value: Any?, scope: CoroutineScope) : this(17, value, block, scope)

    /**
     * Values captured under a kind other than the one their constructor meant fail with
     * ClassCastException in the casts below; any kind from 29 upward falls through to the final
     * branch.
     */
    override suspend fun invoke(input: Any?): Any? = when (kind) {
        0 -> {
            val producer = input as ProducerScope<Any?>
            val lifecycle = first as Lifecycle
            val block = CollectingBlock(second as Flow<*>, producer, null, 1)
            // A lifecycle already DESTROYED skips collection entirely, so the producer is closed
            // at once; otherwise close waits until the nested scope and all its children finish.
            if (lifecycle.currentState != Lifecycle.State.DESTROYED) {
                coroutineScope { j_2(lifecycle, block).invoke(this) }
            }
            producer.close(null)
            Unit
        }
        1 -> {
            val scope = input as CoroutineScope
            // The body from p0_2 runs on Dispatchers.Main.immediate, which avoids a redispatch
            // when the caller is already on the main thread.
            withContext(
                Dispatchers.Main.immediate,
                p0_2(first as Lifecycle, scope, second as CollectingBlock, null) as suspend CoroutineScope.() -> Any?
            )
            Unit
        }
        2 -> {
            (target as i0.j_2).b(first as i0.k_2)
            (second as DisposableHandle?)?.dispose()
            Unit
        }
        3 -> {
            (target as i0.j_2).b(first as i0.h_2)
            (second as DisposableHandle?)?.dispose()
            Unit
        }
        4 -> {
            val resolver = second as WorkflowResolver
            (target as suspend (String, suspend (String) -> Any?) -> Any?)(first as String, resolver::resolveWorkflowBody)
            Unit
        }
        5 -> {
            val name = first as String
            Pair(name, (second as WorkflowResolver).resolveWorkflowBody(name))
        }
        6 -> {
            val scope = input as CoroutineScope
            val resolver = second as WorkflowResolver
            (CollectionsKt.O(first as ArrayList<*>) as Iterable<String>).map { name ->
                scope.async { j_2(name, resolver, 5).invoke(this) }
            }.awaitAll()
        }
        7 -> {
            val node = first as b1.j_2
            try {
                node.c0?.invoke()
                (second as c1.e_2).a(node)
            } finally {
                // d0 runs in finally, so it runs even when c0 or the call to a throws.
                node.d0?.invoke()
            }
            Unit
        }
        8 -> {
            val module = second as LauncherModule
            val registry = input as LauncherRegistry
            // The three registrations happen in this fixed order, and each returned launcher is
            // stored on the module so it can be launched later.
            module.firstLauncher =
                registry.register(ModuleAdapter(module), ModuleCallback(5, module)) as ResultLauncher
            module.secondLauncher =
                registry.register(ModuleContract(module, 0), ModuleAdapter(4, module)) as ResultLauncher
            module.thirdLauncher =
                registry.register(ModuleResultContract(module, 0), ResultCallback(module)) as ResultLauncher
            Unit
        }
        9 -> {
            val pages = hk0.s_2.p(snapshotFlow(StateReader(target as q0.z_2, 2)), 1)
            pages.collect(PageCollector(first as HorizontalPagerProps, 1, second as Function1<*, *>))
            Unit
        }
        10 -> {
            val options = first as SnackbarShowOptions
            (target as SnackbarHostState).showSnackbar(
                options.message,
                options.actionLabel,
                options.withDismissAction,
                second as SnackbarDuration
            )
        }
        11 -> {
            val options = input as SnackbarShowOptions
            // Unknown or missing duration strings depend on the action label: for example "medium"
            // with label "Undo" gives Indefinite, while the same string with a null label gives
            // Short.
            val duration = when (options.duration) {
                "indefinite" -> SnackbarDuration.Indefinite
                "short" -> SnackbarDuration.Short
                "long" -> SnackbarDuration.Long
                else -> if (options.actionLabel == null) SnackbarDuration.Short else SnackbarDuration.Indefinite
            }
            // Cancellation of the show call is reported as Dismissed rather than propagated, so
            // the caller always gets one of the two strings back.
            val result = try {
                withContext((first as CoroutineScope).coroutineContext) {
                    j_2(second, options, duration, 10).invoke(this)
                } as SnackbarResult
            } catch (e: CancellationException) {
                SnackbarResult.Dismissed
            }
            when (result) {
                SnackbarResult.Dismissed -> "dismissed"
                SnackbarResult.ActionPerformed -> "actionPerformed"
            }
        }
        12 -> {
            val database = first as RoomDatabase
            // The !! makes this branch require a t_2 element in the caller's context; without it a
            // NullPointerException is thrown before any transaction starts.
            val element = (input as CoroutineScope).coroutineContext[t_2.i]!! as t_2
            // The counter goes up before beginTransaction and comes back down in the outer
            // finally, so it balances even when begin or the block throws.
            element.e.incrementAndGet()
            try {
                database.beginTransaction()
                try {
                    val result = (second as TransactionBlock).invoke()
                    // Success is marked only when the block returns normally; if it throws,
                    // endTransaction still runs without the mark, so SQLite rolls the work back.
                    database.setTransactionSuccessful()
                    result
                } finally {
                    database.endTransaction()
                }
            } finally {
                if (element.e.decrementAndGet() < 0) {
                    throw IllegalStateException("Transaction was never started or was already released.")
                }
            }
        }
        13 -> {
            val owner = target as g1.a0_2
            val listener = second as a1.e_2
            val state = g1.o()
            state.w = owner
            state.v = listener
            state.i = -1
            state.e = 9205357640488583168L
            state.d = true
            b_2.n(first as c3.y_2, state, g1.p_2(owner, listener))
            Unit
        }
        14 -> {
            val scope = input as CoroutineScope
            // The watcher job runs alongside the call below and is cancelled in finally, so it
            // never outlives that call, whether it returns or throws.
            val job = scope.launch(
                block = b0.j0_2(second as StateWatcher, null, 14) as suspend CoroutineScope.() -> Unit
            )
            try {
                (first as a1.k_2).invoke()
            } finally {
                job.cancel(null)
            }
        }
        15 -> {
            val model = target as ChatComposerModel
            model.attributes.updateAttribute(model.conversationState, first as Attribute, second as String)
            Unit
        }
        16 -> {
            val model = target as ChatComposerModel
            val sender = model.messageSender
            val state = model.conversationState
            val text = first as String
            val attachments = second as List<Attachment>
            val requestId = UUID.randomUUID().toString()
            val builders = ArrayList<Block.Builder>()
            // Only attachments whose content is BlockContent with a non-null builder add blocks;
            // all other attachments are dropped silently.
            for (attachment in attachments) {
                val content = attachment.content
                val blockContent = if (content is BlockContent) content else null
                val builder = blockContent?.builder
                if (builder != null) {
                    builders.add(builder)
                }
            }
            val parsed = BlockParser(ParserConfig(2)).parse(StringsKt.h0(text).toString())
            // With empty text and no block attachments nothing is sent, but the composer is still
            // cleared below; parsed!! throws if the parser returned null.
            if (text.length > 0 || !builders.isEmpty()) {
                sender.send(state, CollectionsKt.j0(builders, parsed!!), requestId)
            }
            model.composerState.clear()
            Unit
        }
        17 -> {
            (first as suspend (Any?) -> Any?).invoke(target)
            (second as CoroutineScope).cancel(g0.a_2())
            Unit
        }
        18 -> {
            val scope = input as CoroutineScope
            // The counter is created fresh for each call and shared only with this collector.
            val counter = k0_2(0)
            snapshotFlow(first as () -> Any?).collect(
                SnapshotCollector(counter, scope, second as Function2<*, *, *>, 1)
            )
            Unit
        }
        19 -> {
            (first as suspend (Any?, Any?) -> Any?).invoke((second as uf_2).V as g0.o, input as g0.a0_2)
            Unit
        }
        20 -> {
            val pair = input as Pair<*, *>
            (first as suspend (Any?, Any?, Any?) -> Any?).invoke(
                (second as uf_2).V as g0.o,
                pair.first as g0.a0_2,
                pair.second
            )
            Unit
        }
        21 -> {
            val pressed = (first as g0.f0_2).d
            // The pressed flag stays true exactly while the block runs and is reset in finally
            // even on failure or cancellation.
            pressed.value = true
            try {
                (second as suspend (Any?) -> Any?).invoke(input as q2_2)
            } finally {
                pressed.value = false
            }
            Unit
        }
        22 -> {
            val state = target as g0.f0_2
            val mutex = state.c
            // The block captured in second is wrapped as kind 21, so running it under the mutex
            // also toggles the pressed flag.
            val block = j_2(state, second, 21)
            coroutineScope(
                s1_2(first as o1_2, mutex, block, state.b, null) as suspend CoroutineScope.() -> Any?
            )
            Unit
        }
        23 -> {
            (first as g0.d1_2).invoke(EventBridge(input as g0.b0_2, 26, second as g0.i1_2))
            Unit
        }
        24 -> {
            val node = first as g0.i1_2
            val scope = input as CoroutineScope
            val onStopped = node.y0
            // When z0 is set the value is scaled by -1 instead of 1, reversing its direction
            // before one component is picked.
            val velocity = f4.q_2.f((second as g0.o0_2).a, if (node.z0) -1.0f else 1.0f)
            val orientation = node.v0
            // Vertical orientation selects the c component and any other orientation selects b;
            // the result goes to the y0 callback with the current scope.
            val amount = if (orientation == i2_2.Vertical) f4.q_2.c(velocity) else f4.q_2.b(velocity)
            onStopped.invoke(scope, amount)
            Unit
        }
        25 -> {
            (first as g0.d1_2).invoke(EventBridge(input as i3_2, 27, second as k3))
            Unit
        }
        26 -> {
            val scope = first as k3
            // k must be set before the block runs, because the block receives l from the same
            // object and may read k through it.
            scope.k = input as q2_2
            (second as suspend (Any?) -> Any?).invoke(scope.l)
            Unit
        }
        27 -> {
            (target as suspend (Any?, Any?) -> Any?).invoke(first as l2_2, n2.b_2((second as c3.u_2).c))
            Unit
        }
        28 -> {
            val scope = input as CoroutineScope
            (first as Job).join()
            (second as suspend (Any?) -> Any?).invoke(scope)
            Unit
        }
        else -> (target as ActivityFlowLauncher).launchFlow(first as Activity, second as FlowRequest)
    }
}
