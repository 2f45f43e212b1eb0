/*
 * Routes every value a flow emits to one fixed reaction, chosen once by the integer kind given at
 * construction and applied to the single target object. Each branch casts target, and usually the
 * value, to the types that kind expects, so a handler built with a mismatched pair fails with a
 * ClassCastException on its first emission. The two secondary constructors fix the kind for common
 * cases: a context gives kind 1 and an event sender gives kind 20. Three branches hand off to
 * helper methods that send into a queue, pass an indexed value to two consumers, or log and start
 * main-thread work.
 */
package app.bridge

import android.content.Context
import android.os.Build
import android.view.View
import android.view.inputmethod.CursorAnchorInfo

import com.lorreria.lorreria.R

import app.coroutines.CoroutineDispatchers
import app.coroutines.CoroutineUtils

import app.keyboard.ActionSource
import app.keyboard.ActionUpdate
import app.keyboard.KeyboardActions

import app.loader2.CursorAnchorTracker
import app.loader2.FragmentCallback
import app.loader2.LoaderState

import app.flow.FlowCollector
import app.flow.SharedEmitter

import io.intercom.android.nexus.d_2
import io.intercom.android.sdk.survey.ui.IntercomSurveyActivity

import app.callbacks.ProgressCallback

import kotlin.collections.IndexedValue

import app.dispatch.BackgroundTask

import app.util2.CacheStore

import app.tasks6.EventQueue
import app.tasks6.QueuedEvent

import app.counters.ChildCountReceiver
import app.counters.ChildCountSink

import app.ui2.TimedValue
import app.ui2.ValueExpiry
import app.ui2.ValueHolder
import app.ui2.ValueInsert
import app.ui2.ValueRemoval

import app.accumulate.AccumulatorScope
import app.anim.Animatable2
import app.article.ArticleViewModel
import helpcenter.article.Content
import app.article.ConversationLink
import app.article.Reaction
import app.channels.EventSender
import app.channels.SenderClosedException
import app.channels.SignalChannel
import app.composer.ReloadController
import app.conversation.ConversationViewModel
import app.conversation.PrimaryButtonState
import app.events.ConfigReceived
import app.events.ConversationEvent
import app.events.RefreshRequested
import app.home.Refreshable
import app.lifecycle.LifecycleEvent
import app.logging.Logger
import app.injector.AblyManager
import app.messenger.ManagerRefreshJob
import app.messenger.UnreadCountListener
import app.nexus.NexusRelay
import app.pipeline.EmitterPair
import app.predictiveback.BackEasing
import app.predictiveback.BackEventState
import app.predictiveback.BackHandlerState
import app.predictiveback.SwipeEdge
import app.scope.ScopeHolder
import app.sink.IndexedSink
import app.survey.SurveyClosed
import app.sync.IdleStatus
import app.sync.SyncController
import app.tickets.ListScreenModel
import app.tickets.ReloadEffect
import app.updates.AssetLoadProgress
import app.updates.UpdatesDataSource
import app.updatescontroller.UpdatesController
import app.updateslog.ErrorCode

/** Collector whose handling of each value is selected by [kind]; [target] is the object it acts on. */
class CallbackHandler(@JvmField val kind: Int, @JvmField val target: Any?) : FlowCollector<Any?> {

    /**
     * A context-built handler shows the activation message, but only on the first config response.
     */
    constructor(context: Context?) : this(1, context)

    /**
     * A sender-built handler relays every emitted value unchanged through send.
     */
    constructor(channel: EventSender<*>) : this(20, channel)

    override suspend fun emit(value: Any?) {
        // Any kind above 25 falls through to else, which refreshes target as a Refreshable
        // whatever the value is.
        when (kind) {
            0 -> {
                // Only the refresh marker starts a job; any other value is ignored without error.
                if (value == RefreshRequested) {
                    val manager = target as AblyManager
                    // The refresh job is launched in the manager's own scope rather than run
                    // inside this collector.
                    CoroutineUtils.launch(manager.scope, block = ManagerRefreshJob(manager, null))
                }
            }
            1 -> showActivatedMessage(value as ConfigReceived)
            2 -> {
                // Any value other than the close marker is treated as unmatched and throws, which
                // ends collection.
                if (value != SurveyClosed) throw NoWhenBranchMatchedException()
                (target as IntercomSurveyActivity).finish()
            }
            3 -> {
                val update = value as ActionUpdate
                val actions = target as KeyboardActions
                // The update is stored first. A pending reset then runs once and its flag is
                // cleared, so later updates skip it. Dispatch always follows, with the update's
                // key as a general-source action.
                actions.lastUpdate = update
                if (actions.resetPending) {
                    actions.resetPending = false
                    actions.reset()
                }
                KeyboardActions.dispatch(actions, update.payload.key, ActionSource.GENERAL)
            }
            4 -> {
                val callback = target as FragmentCallback
                // Handwriting is requested only on SDK 34 and above; on older devices the emission
                // does nothing.
                if (Build.VERSION.SDK_INT >= 34) callback.inputMethodManager().startStylusHandwriting(callback.view as View)
            }
            5 -> (target as CacheStore).invalidate()
            6 -> {
                val info = value as CursorAnchorInfo
                // The tracker's store supplies both the input method manager and the view that the
                // anchor info is reported for.
                val store = (target as CursorAnchorTracker).store as CacheStore
                store.inputMethodManager().updateCursorAnchorInfo(store.view as View, info)
            }
            // Any emission clears the loading flag, whatever its value.
            7 -> (target as LoaderState).isLoading.value = false
            8 -> (target as NexusRelay).events.dispatch(value as d_2)
            // Any boxed number is converted to Float, so an Int 50 becomes 50.0f.
            9 -> (target as ProgressCallback).progress.update((value as Number).toFloat())
            10 -> {
                val event = value as ConversationEvent
                val viewModel = target as ArticleViewModel
                val conversation = event.conversation
                val state = viewModel.uiState
                val current = state.value
                // The conversation link is attached only while content is shown and the reaction
                // is Sad; in any other state or reaction the event is dropped. The state is
                // replaced with a copy, not mutated, so observers of uiState see a new value.
                if (current is Content && current.feedback.reaction == Reaction.Sad) {
                    state.value = current.copy(
                        teamPresenceState = current.teamPresenceState.copy(conversationLink = ConversationLink(conversation.id))
                    )
                }
            }
            // The callback runs only for ValueHolder values; all others are ignored.
            11 -> if (value is ValueHolder<*>) (target as Function0<*>).invoke()
            12 -> {
                val sink = target as ChildCountSink
                // Keeps a running count: timed values and inserts add one, while holders, expiries
                // and removals subtract one. For example, a count of 3 becomes 4 after an insert
                // and returns to 3 after a removal; any other value leaves it unchanged.
                when {
                    value is TimedValue<*> || value is ValueInsert -> {
                        val receiver = sink as ChildCountReceiver
                        receiver.setCount(receiver.getCount() + 1)
                    }
                    value is ValueHolder<*> || value is ValueExpiry || value is ValueRemoval<*> -> {
                        val receiver = sink as ChildCountReceiver
                        receiver.setCount(receiver.getCount() - 1)
                    }
                }
            }
            13 -> {
                val event = value as LifecycleEvent
                val animatable = target as Animatable2
                val progress = event.progress
                // Raw back progress goes through the easing curve before snapping, so the
                // animation follows the curve rather than tracking the gesture linearly.
                animatable.snapTo(BackEasing.curve.transform(progress))
            }
            14 -> {
                val event = value as LifecycleEvent
                val holder = target as BackHandlerState
                val edge = event.edge
                // Edge code 0 maps to Left, 1 maps to Right, and any other code, such as 2, maps
                // to None.
                holder.currentEvent.value = BackEventState(
                    event.x, event.y, event.progress,
                    if (edge == 0) SwipeEdge.Left else if (edge == 1) SwipeEdge.Right else SwipeEdge.None
                )
            }
            15 -> {
                val controller = target as ReloadController
                // The emitted value is unused, and a missing conversation id throws
                // NullPointerException here.
                controller.load(controller.conversationId!!)
            }
            // A value that is not a button state leaves the current primary state unchanged.
            16 -> if (value is PrimaryButtonState) (target as ConversationViewModel).primaryState = value
            17 -> {
                val scope = value as AccumulatorScope
                val holder = target as ScopeHolder
                holder.scope = scope
                // The scope is assigned before ready completes, so anything waiting on ready finds
                // it already set.
                holder.ready.complete(Unit)
            }
            18 -> {
                val controller = target as SyncController
                // Sync is forced only when the controller is not idle; the emitted value is never
                // consulted.
                if (controller.status.current() !is IdleStatus) SyncController.sync(controller, true)
            }
            19 -> forwardIndexed(value as IndexedValue<*>)
            20 -> (target as EventSender<Any?>).send(value)
            21 -> sendQueued(value as QueuedEvent)
            // The emitted value is discarded and only a Unit signal is offered.
            22 -> (target as SignalChannel).offer(Unit)
            // Only the set's size is passed on, so a set of three ids reports 3.
            23 -> (target as UnreadCountListener).onCountUpdate((value as Set<*>).size)
            24 -> (target as ListScreenModel).effects.emit(ReloadEffect)
            25 -> {
                val progress = value as AssetLoadProgress
                val callbacks = (target as UpdatesDataSource).loaderCallbacks
                val asset = progress.asset
                // The nested map puts the asset name and its three counts under one assetInfo key
                // in the log text, while the asset key is passed as a separate argument.
                val assetInfo = mapOf(
                    "assetInfo" to mapOf(
                        "name" to asset.name,
                        "successfulAssetCount" to progress.successfulAssetCount,
                        "failedAssetCount" to progress.failedAssetCount,
                        "totalAssetCount" to progress.totalAssetCount
                    )
                )
                (callbacks.controller as UpdatesController).logger.info(
                    "AppController appLoaderTask didLoadAsset: $assetInfo", ErrorCode.None, null, asset.key
                )
            }
            else -> (target as Refreshable).refresh()
        }
    }

    /**
     * Sends the event through the queue's sender. If the sender is already closed, the exception
     * is caught and the event is dropped without stopping collection.
     */
    suspend fun sendQueued(event: QueuedEvent) {
        try {
            (target as EventQueue).sender.send(event)
        } catch (e: SenderClosedException) {
            // a closed sender drops the event
        }
    }

    /**
     * Emits into the shared flow first and then gives the same value to the indexed sink, so the
     * sink receives it only after that emit call has returned.
     */
    suspend fun forwardIndexed(event: IndexedValue<*>) {
        val container = target as EmitterPair
        val state = container.flow as SharedEmitter
        state.emit(event)
        (container.collector as IndexedSink).accept(event)
    }

    suspend fun showActivatedMessage(event: ConfigReceived) {
        val context = target as Context
        // Only the first config request logs and starts work; later responses return at once.
        if (!event.response.getConfig().isFirstRequest()) return
        Logger.shared.info(context.getString(R.string.intercom_android_activated_message))
        try {
            // The background task runs on the main dispatcher, and any exception it throws is
            // caught so collection continues.
            CoroutineUtils.withContext(CoroutineDispatchers.main, BackgroundTask(context, null, 1))
        } catch (t: Exception) {
            javaClass
            t.message
        }
    }

}
