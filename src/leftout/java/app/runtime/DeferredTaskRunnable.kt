/*
 * Runs one of many unrelated deferred jobs, chosen by an integer task type, on whichever thread
 * executes it. Callers pair a type with a payload, and run casts the payload to the class that
 * case expects, so a mismatched pair fails with a ClassCastException. The two secondary
 * constructors fix the type to 8 or 9 for player work. Most cases delegate to the payload's own
 * method. The React startup path and the semantics-node comparison hold the longer logic.
 */
package app.runtime

import analytics.RequestQueue
import android.content.pm.ActivityInfo
import android.os.Trace
import android.support.v4.media.session.b_2
import android.util.Log
import android.view.Window
import app.paywall.webview.AnimatorState
import audio.AudioRendererImpl
import audio.AudioSinkImpl
import callbacks.PendingCallback
import capture.AttachedHolder
import app.callbacks.AttachedView
import capture.EventKind
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.bridge.queue.MessageQueueThreadImpl
import com.facebook.react.common.futures.SimpleSettableFuture
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.facebook.react.modules.debug.DevMenuModule
import com.facebook.react.modules.debug.DevSettingsModule
import com.facebook.react.modules.devloading.DevLoadingModule
import com.facebook.react.views.view.updateEdgeToEdgeFeatureFlag
import com.reactnativegooglesignin.RNGoogleSigninModule
import config.ArchitectureFlags
import core.BackButtonHandler
import core.FrameCallbackType
import core.FrameChoreographer
import events.EventDispatcher2Compat
import expo.modules.speechrecognition.ExpoSpeechService
import fragment.BackStackListener
import fragment.FragmentOperation
import fragment.FragmentRegistry
import fragment.TransitionGroup
import fragment.TransitionInfo
import fragment.ViewVisibility
import kotlin.jvm.internal.k0_2
import listeners.ListenerEvent
import media.AudioManagerProvider
import network.NetworkStateMonitor
import player.MediaPlayerImpl
import player.PlayerException
import player.PlayerInternal
import player.PlayerMessage
import session.AudioSessionState
import tasks.CancellableTask
import timers.FrameCallbackPoster
import timers.TimerManager
import ui.ScheduledAction
import ui.ViewHolder
import updates.PendingUpdate
import app.tasks7.EventDispatcher2
import util.HandlerWrapper
import util.PlayerLog
import util.PlayerUtil
import util.SessionIdUpdate
import work.DeferredWork

class DeferredTaskRunnable(val taskType: Int, val payload: Any?) : Runnable {

  /**
   * Ignores the Int argument and always builds case 8 with the player as payload.
   */
  @Suppress("UNUSED_PARAMETER")
  constructor(player: PlayerInternal, unused: Int) : this(8, player)

  /**
   * Builds case 9 with the message, not the player, as payload.
   */
  @Suppress("UNUSED_PARAMETER")
  constructor(player: PlayerInternal, message: PlayerMessage) : this(9, message)

  override fun run() {
    when (taskType) {
      // Window color settings are applied before reactDelegate is built, and loadApp runs only
      // after reactDelegate is assigned. With no activity or window, the color step is skipped.
      0 -> {
        // Execute start up logic and load the initial React bundle
        val delegate: ReactActivityDelegate = this.payload as ReactActivityDelegate
        val mainComponentName = delegate.getMainComponentName()
        val initialProps = delegate.composeLaunchOptions()
        val activity = delegate.activity
        if (activity != null) {
          val w: Window? = activity.window
          if (w != null) {
            updateEdgeToEdgeFeatureFlag(activity)
            if (delegate.isWideColorGamutEnabled()) {
              w.colorMode = ActivityInfo.COLOR_MODE_WIDE_COLOR_GAMUT
            }
          }
        }
        // Picks between the host-based delegate and the legacy one that also takes the Fabric
        // setting; both get the launch options composed above.
        if (ArchitectureFlags.useReactHost()) {
          delegate.reactDelegate =
            ReactHostDelegate(
              delegate.getPlainActivity(),
              delegate.getReactHost(),
              initialProps,
            )
        } else {
          delegate.reactDelegate =
            LegacyReactDelegate(
              delegate,
              delegate.getPlainActivity(),
              delegate.getReactNativeHost(),
              initialProps,
              delegate.isFabricEnabled(),
            )
        }
        if (mainComponentName != null) {
          delegate.loadApp(mainComponentName)
        }
      }
      1 -> {
        val delegate: ReactHostDelegate = this.payload as ReactHostDelegate
        val reactInstanceManager: BlockStyleDefault? = delegate.host
        // Recreation happens only when the host exists, reports ready and has an instance manager;
        // otherwise the task does nothing.
        if (reactInstanceManager != null && reactInstanceManager.isReady()) {
          if (delegate.host?.getInstanceManager() != null) {
            val reactContextBuilder: ReactContextBuilder? = delegate.host?.getInstanceManager()
            if (reactContextBuilder != null) {
              b_2.k(
                reactContextBuilder.initialContextCreationStarted,
                "recreateReactContextInBackground should only be called after the initial " +
                  "createReactContextInBackground call.",
              )
              reactContextBuilder.recreateContextInBackground()
            }
          }
        }
      }
      2 -> {
        DeviceEventManagerModule.a(this.payload as BackButtonHandler)
      }
      3 -> {
        ExpoSpeechService.d(this.payload as ExpoSpeechService)
      }
      4 -> {
        val monitor: NetworkStateMonitor = this.payload as NetworkStateMonitor
        try {
          monitor.networkCapabilities =
            monitor.connectivityManager.getNetworkCapabilities(monitor.network)
          monitor.notifyChanged()
        } catch (e: SecurityException) {
          // Ignored: the previous capabilities are kept
        }
      }
      5 -> {
        (this.payload as DeferredWork).execute()
      }
      6 -> {
        (this.payload as PendingCallback).invoke()
      }
      7 -> {
        val player: MediaPlayerImpl = this.payload as MediaPlayerImpl
        val sessionState: AudioSessionState = player.audioSessionState
        val context = player.context
        val deviceInfo: String? = PlayerUtil.DEVICE_INFO
        val generatedId = AudioManagerProvider.getAudioManager(context).generateAudioSessionId()
        // -1 means no session id could be generated
        val sessionId: Int = if (generatedId != -1) generatedId else 0
        // The state gets the id at once. The update is posted only while the handler's thread is
        // alive; otherwise the stored id remains and nothing is posted.
        sessionState.sessionId = sessionId
        val update = SessionIdUpdate(sessionState, sessionId, 0)
        val wrapper: HandlerWrapper = sessionState.handler as HandlerWrapper
        if (wrapper.handler.looper.thread.isAlive) {
          wrapper.post(update)
        }
      }
      8 -> {
        // The event time comes from generateEventTime when the task runs, not when it was created.
        val collector: RequestQueue = (this.payload as PlayerInternal).analyticsCollector
        collector.sendEvent(collector.generateEventTime(), 1034, ListenerEvent(18))
      }
      9 -> {
        val message: PlayerMessage = this.payload as PlayerMessage
        try {
          // A PlayerException is logged and rethrown wrapped in RuntimeException, so it escapes
          // run on the executing thread.
          PlayerInternal.deliverMessage(message)
        } catch (e: PlayerException) {
          PlayerLog.error(
            "ExoPlayerImplInternal",
            "Unexpected error delivering message on external thread.",
            e,
          )
          throw RuntimeException(e)
        }
      }
      10 -> {
        DevMenuModule.a(this.payload as DevMenuModule)
      }
      11 -> {
        DevSettingsModule.a(this.payload as DevSettingsModule)
      }
      12 -> {
        val manager: TimerManager = this.payload as TimerManager
        // Must run on the UI thread; the callback is only marked cancelled, not removed from any
        // queue.
        UiThreadUtil.assertOnUiThread()
        manager.frameCallback.cancelled = true
      }
      13 -> {
        val poster: FrameCallbackPoster = this.payload as FrameCallbackPoster
        // The posted flag limits repeated runs to one post of the timer frame callback; a missing
        // choreographer throws instead.
        if (!poster.posted) {
          poster.posted = true
          val choreographer: FrameChoreographer =
            FrameChoreographer.instance
              ?: throw IllegalStateException("ReactChoreographer needs to be initialized.")
          choreographer.postFrameCallback(
            FrameCallbackType.TIMERS_EVENTS,
            poster.timerManager.frameCallback,
          )
        }
      }
      14 -> {
        val collector: RequestQueue = this.payload as RequestQueue
        // The event is sent before the listeners are released, so they still receive it.
        collector.sendEvent(collector.generateEventTime(), 1028, ListenerEvent(28))
        collector.listeners.release()
      }
      15 -> {
        MessageQueueThreadImpl.Companion.a(this.payload as SimpleSettableFuture<*>)
      }
      16 -> {
        (this.payload as EventDispatcher2).sendEvent(-1, EventDispatcher2Compat(5))
      }
      17 -> {
        val sink: AudioSinkImpl = this.payload as AudioSinkImpl
        // Once the skipped duration reaches 300000, the renderer is flagged and the counter
        // restarts at zero; below that nothing changes.
        if (sink.skippedSilenceDurationUs >= 300000L) {
          (sink.listener.renderer as AudioRendererImpl).pendingSkippedSilence = true
          sink.skippedSilenceDurationUs = 0L
        }
      }
      18 -> {
        DevLoadingModule.b(this.payload as DevLoadingModule)
      }
      19 -> {
        // A null callback is skipped, and any return value is discarded.
        val callback = (this.payload as k0_2).d as (() -> Any?)?
        callback?.invoke()
      }
      20 -> {
        ViewVisibility.setVisibility(4, this.payload as ArrayList<*>)
      }
      21 -> {
        val group: TransitionGroup = this.payload as TransitionGroup
        // Logs only when level 2 logging is on; every operation in the group then completes its
        // effect with the same group.
        if (FragmentRegistry.isLoggingEnabled(2)) {
          Log.v("FragmentManager", "Transition for all operations has completed")
        }
        @Suppress("UNCHECKED_CAST")
        for (info in group.transitionInfos as ArrayList<TransitionInfo>) {
          (info.operation as FragmentOperation).completeEffect(group)
        }
      }
      22 -> {
        @Suppress("UNCHECKED_CAST")
        for (listener in (this.payload as FragmentRegistry).backStackListeners as ArrayList<BackStackListener>) {
          listener.javaClass
        }
      }
      23 -> {
        (this.payload as CancellableTask).cancel()
      }
      24 -> {
        RNGoogleSigninModule.e(this.payload as RNGoogleSigninModule)
      }
      25 -> {
        val delegate: AttachedHolder = this.payload as AttachedHolder
        val enabled = delegate.isEnabled()
        val view = delegate.view
        if (enabled) {
          // Both trace sections close in finally blocks, so an exception cannot leave them open.
          // Layout is forced first so the semantics read below is current.
          Trace.beginSection("ContentCapture:changeChecker")
          try {
            view.measureAndLayout(true)
            // Report previously seen nodes that are no longer present
            val previousIds = delegate.previousNodeIds
            // Ids sit in groups of eight slots with one metadata word per group. lastIndex is
            // metadata.size - 2, so a metadata array shorter than 2 skips the scan.
            val elements = previousIds.elements
            val metadata = previousIds.metadata
            val lastIndex = metadata.size - 2
            if (lastIndex >= 0) {
              var i = 0
              while (true) {
                var bitmask = metadata[i]
                // Skip groups in which no slot is occupied
                if ((((bitmask.inv() shl 7) and bitmask) and -9187201950435737472L) != -9187201950435737472L) {
                  // Before the last group, i - lastIndex is negative, its inverse non-negative,
                  // the shift gives 0 and max is 8. At i == lastIndex, inv() of 0 is -1, the shift
                  // gives 1, max is 7 and the loop ends.
                  val max = 8 - ((i - lastIndex).inv() ushr 31)
                  for (j in 0 until max) {
                    // Each metadata byte describes one slot. A low byte under 128 marks a slot
                    // whose id is read, and the shift by 8 moves to the next slot; for i = 2, j =
                    // 3 the id is elements[19].
                    if ((bitmask and 0xFFL) < 128L) {
                      val id = elements[(i shl 3) + j]
                      // An id seen before but absent now gets a disappear event, and a Unit
                      // offered to contentUpdates signals the change.
                      if (!delegate.currentSemanticsNodes().contains(id)) {
                        delegate.pendingEvents.add(
                          AttachedView(id, delegate.eventTimestamp, EventKind.VIEW_DISAPPEAR, null),
                        )
                        delegate.contentUpdates.offer(Unit)
                      }
                    }
                    bitmask = bitmask shr 8
                  }
                  if (max != 8) {
                    break
                  }
                }
                if (i == lastIndex) {
                  break
                }
                i++
              }
            }
            Trace.beginSection("ContentCapture:sendAppearEvents")
            try {
              delegate.sendAppearEvents(view.semanticsOwner.getRootNode(), delegate.previousSemanticsRoot)
            } finally {
              Trace.endSection()
            }
            // The current nodes become the baseline only after the disappear and appear events
            // were computed against the old one; clearing the flag lets another check be
            // scheduled.
            delegate.updateSemanticsCopy(delegate.currentSemanticsNodes())
            delegate.notifyContentChanges()
            delegate.checkingForSemanticsChanges = false
          } finally {
            Trace.endSection()
          }
        }
      }
      26 -> {
        (this.payload as ScheduledAction).perform()
      }
      27 -> {
        val delegate: ViewHolder = this.payload as ViewHolder
        Trace.beginSection("measureAndLayout")
        try {
          // Layout is forced so the semantics check sees the current tree; the pending flag is
          // cleared only after the check returns.
          delegate.rootView.measureAndLayout(true)
        } finally {
          Trace.endSection()
        }
        Trace.beginSection("checkForSemanticsChanges")
        try {
          delegate.checkForSemanticsChanges()
        } finally {
          Trace.endSection()
        }
        delegate.semanticsCheckPending = false
      }
      28 -> {
        val delegate: AnimatorState = this.payload as AnimatorState
        // The animator is torn down only when no listeners remain. The reference is then cleared,
        // so a later run finds null and does nothing.
        if (delegate.listeners.isEmpty()) {
          delegate.animator?.removeAllUpdateListeners()
          delegate.animator?.end()
          delegate.animator = null
        }
      }
      else -> {
        // Any task type outside 0 to 28, including negatives, lands here and must carry a
        // PendingUpdate.
        PendingUpdate.execute(this.payload as PendingUpdate)
      }
    }
  }
}
