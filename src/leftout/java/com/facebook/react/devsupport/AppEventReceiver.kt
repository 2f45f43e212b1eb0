/*
 * Routes each broadcast to one of several unrelated handlers, chosen by the kind fixed at
 * construction and applied to the target, whose type must match that kind. The branches cover app
 * reload, measurement trigger and batch notices, connectivity changes, audio route changes,
 * charging, battery and storage constraints, power-save mode, closing a billing activity, media
 * buttons and event tracking. Most branches act inline inside onReceive, while kind 9 hands the
 * work to an executor.
 */
package com.facebook.react.devsupport

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioDeviceInfo
import android.view.KeyEvent
import com.google.android.gms.internal.measurement.v4_2
import com.revenuecat.purchases.amazon.purchasing.ProxyAmazonBillingActivity
import measurement.MeasurementClient
import measurement.MeasurementFlags
import work.QueuedTask
import work.WorkLogger
import app.delegate.TaggedDelegate2
import app.bridge.ReceiverBinder
import app.injector.DispatchTask
import app.tasks7.TaskQueue
import app.dispatch6.SurroundMode
import session.MediaSessionHost
import compat.ControllerCompat
import compat.ControllerImpl
import paywall.dialog.DialogPresenter
import constraints.BroadcastTracker
import constraints.BatteryChargingTag
import constraints.BatteryNotLowTag
import constraints.StorageNotLowTag
import status.ConnectionStatus
import network.ConnectivityWatcher
import connectivity.ConnectionObserverImpl
import connectivity.ConnectionObserver
import media.AudioRouteInfo
import power.PowerStateMonitor
import analytics.EventTracker
import org.json.JSONException
import org.json.JSONObject
import java.lang.ref.WeakReference
import java.util.concurrent.Executor

class AppEventReceiver(
  val kind: Int,
  val target: Any
) : BroadcastReceiver() {

  /**
   * Takes the target first; the Boolean is ignored and only reorders the parameters.
   */
  constructor(target: Any, unused: Boolean, kind: Int) : this(kind, target)
  /**
   * Holds the activity through a WeakReference so the registered receiver does not keep it from
   * being collected; kind 6 finishes it if it is still alive.
   */
  constructor(proxyActivity: ProxyAmazonBillingActivity) : this(6, WeakReference<ProxyAmazonBillingActivity>(proxyActivity))

  override fun onReceive(context: Context?, intent: Intent?) {
    when (kind) {
      0 -> {
        // Both intent and context are asserted non-null, so a null one throws
        // NullPointerException.
        val action = intent!!.action
        // Only the action built from this app's package name triggers a reload; for package
        // com.example.app that is com.example.app.RELOAD_APP_ACTION.
        if ("${context!!.packageName}.RELOAD_APP_ACTION" == action) {
          (target as AppSender).reload()
        }
      }

      1 -> {
        val client = target as MeasurementClient
        // A missing intent or action is logged as a warning and otherwise ignored.
        if (intent == null) {
          val logger = client.logger
          MeasurementClient.checkInitialized(logger)
          logger.warning.log("App receiver called with null intent")
        } else {
          val action = intent.action
          if (action == null) {
            val logger = client.logger
            MeasurementClient.checkInitialized(logger)
            logger.warning.log("App receiver called with null action")
          } else {
            // The hash only narrows the candidates. Each case still compares the full string, and
            // an action with a colliding hash falls through to the unknown-action warning.
            when (action.hashCode()) {
              -1928239649 -> {
                if (action == "com.google.android.gms.measurement.TRIGGERS_AVAILABLE") {
                  v4_2.a()
                  // When the trigger flag is off, the action is recognised but nothing is logged
                  // or scheduled.
                  if (client.config.isEnabled(null, MeasurementFlags.triggerNotifications)) {
                    val logger = client.logger
                    MeasurementClient.checkInitialized(logger)
                    logger.verbose.log("App receiver notified triggers are available")
                    val scheduler = client.scheduler
                    MeasurementClient.checkInitialized(scheduler)
                    scheduler.runOnWorker(QueuedTask(17, client))
                    return
                  }
                } else {
                  val logger = client.logger
                  MeasurementClient.checkInitialized(logger)
                  logger.warning.log("App receiver called with unknown action")
                }
              }

              1279883384 -> {
                if (action == "com.google.android.gms.measurement.BATCHES_AVAILABLE") {
                  val logger = client.logger
                  MeasurementClient.checkInitialized(logger)
                  logger.verbose.log("[sgtm] App Receiver notified batches are available")
                  val scheduler = client.scheduler
                  MeasurementClient.checkInitialized(scheduler)
                  // Unlike the trigger branch, this task is given the receiver itself rather than
                  // the client.
                  scheduler.runOnWorker(QueuedTask(16, this))
                  return
                }
                val logger = client.logger
                MeasurementClient.checkInitialized(logger)
                logger.warning.log("App receiver called with unknown action")
              }

              else -> {
                val logger = client.logger
                MeasurementClient.checkInitialized(logger)
                logger.warning.log("App receiver called with unknown action")
              }
            }
          }
        }
      }

      2 -> {
        if (intent != null && intent.action == "android.net.conn.CONNECTIVITY_CHANGE") {
          // A missing extra defaults to false, so the broadcast counts as connected.
          val hasNO = intent.getBooleanExtra("noConnectivity", false)
          // 2 = no connectivity, 1 = connected
          val networkState = if (hasNO) 2 else 1
          val watcher = target as ConnectivityWatcher
          val prev = watcher.state
          // Only a change from the last stored state is acted on, so repeated broadcasts with the
          // same state are dropped.
          if (networkState != prev) {
            val td = watcher.listener as TaggedDelegate2?
            if (td != null) {
              val listenerUntyped = td.delegate
              val listener = listenerUntyped as ConnectionObserver
              // ONLINE is reported only on recovery from state 2. A move from any other state to 1
              // records the state without a callback, while a move from 2 to 1 reports ONLINE.
              if (networkState == 2) {
                (listener as ConnectionObserverImpl).onStatusChanged(ConnectionStatus.OFFLINE)
              } else if (networkState == 1 && prev == 2) {
                (listener as ConnectionObserverImpl).onStatusChanged(ConnectionStatus.ONLINE)
              }
            }
            // The state is saved even when no listener is attached, so a later listener hears only
            // subsequent changes.
            watcher.state = networkState
          }
        }
      }

      3 -> {
        // The sticky broadcast replayed at registration is skipped, so only later broadcasts
        // update the mode.
        if (!isInitialStickyBroadcast) {
          val m = target as DialogPresenter
          // The new mode is derived from the broadcast together with the presenter's current route
          // and device info.
          val ms = SurroundMode.fromBroadcast(
            context,
            intent,
            m.presenterState as AudioRouteInfo?,
            m.animation as AudioDeviceInfo?
          )
          m.setMode(ms)
        }
      }

      4 -> {
        val handler = target as BroadcastTracker
        // Tracker type picks the constraint: 0 is charging, 1 is battery not low, and anything
        // else is storage not low. Connected and okay actions set true, while disconnected and low
        // actions set false.
        when (handler.trackerType) {
          0 -> {
            // A null action returns before logging, and an action matching no case is logged but
            // changes nothing.
            val action = intent!!.action ?: return
            WorkLogger.get().debug(BatteryChargingTag.TAG, "Received $action")
            when (action) {
              "android.intent.action.ACTION_POWER_CONNECTED",
              "android.os.action.CHARGING" -> handler.setState(true)
              "android.intent.action.ACTION_POWER_DISCONNECTED",
              "android.os.action.DISCHARGING" -> handler.setState(false)
            }
          }

          1 -> {
            if (intent!!.action == null) return
            WorkLogger.get().debug(BatteryNotLowTag.TAG, "Received ${intent.action}")
            when (intent.action) {
              "android.intent.action.BATTERY_OKAY" -> handler.setState(true)
              "android.intent.action.BATTERY_LOW" -> handler.setState(false)
            }
          }

          else -> {
            if (intent!!.action == null) return
            WorkLogger.get().debug(StorageNotLowTag.TAG, "Received ${intent.action}")
            when (intent.action) {
              "android.intent.action.DEVICE_STORAGE_OK" -> handler.setState(true)
              "android.intent.action.DEVICE_STORAGE_LOW" -> handler.setState(false)
            }
          }
        }
      }

      5 -> {
        val pm = (target as PowerStateMonitor).powerManager
        // If the monitor has no PowerManager, the stored value is left as it was.
        val newValue = pm?.isPowerSaveMode
        if (newValue != null) {
          (target as PowerStateMonitor).powerSaveMode = newValue
        }
      }

      6 -> {
        val ref = target as WeakReference<*>
        // A collected activity yields null, and nothing is finished.
        val act = ref.get() as Activity?
        if (act != null) {
          act.finish()
        }
      }

      7 -> {
        if ("android.intent.action.MEDIA_BUTTON" == intent!!.action) {
          val event = intent.getParcelableExtra<KeyEvent>("android.intent.extra.KEY_EVENT")
          // A media-button broadcast without a KeyEvent extra is ignored.
          if (event == null) return
          // The key event is forwarded to the platform controller behind the session's compat
          // controller.
          val host = target as MediaSessionHost
          ((host.sessionHolder.controllerCompat as ControllerCompat).impl as ControllerImpl)
            .platformController.dispatchMediaButtonEvent(event)
        }
      }

      // Every broadcast starts the binder, whatever its action.
      8 -> {
        (target as ReceiverBinder).start()
      }

      9 -> {
        val tq = target as TaskQueue
        val executor = tq.runner as Executor
        // The work runs later on the queue's executor rather than inside onReceive. Only this
        // receiver and the context are passed on, not the intent.
        executor.execute(DispatchTask(this, 20, context))
      }

      else -> {
        // Any other kind treats the broadcast as a tracked event, and every entry of the
        // event_args bundle becomes a JSON property.
        val props = JSONObject()
        val extras = intent!!.getBundleExtra("event_args")
        if (extras != null) {
          for (key in extras.keySet()) {
            try {
              props.put(key, extras.get(key))
            } catch (e: JSONException) {
              // A value that JSONObject rejects is logged and skipped, and the remaining keys are
              // still added.
              com.google.android.gms.internal.auth.h_2.w("MixpanelAPI.AL", "failed to add key \"$key\" to properties for tracking bolts event", e)
            }
          }
        }
        // Event names get a leading $. A missing event_name becomes "$null", because concatenating
        // a null string renders it as null.
        val eventName = "$" + intent.getStringExtra("event_name")
        val tracker = target as EventTracker
        tracker.track(eventName, props)
      }
    }
  }
}
