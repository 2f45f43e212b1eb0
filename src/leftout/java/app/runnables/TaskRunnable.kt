/*
 * Runs one deferred action chosen by kind, casting target to the type that branch expects. A kind
 * that does not match its target type fails with ClassCastException. Some branches repost or
 * resubmit this same runnable so the work continues: kind 5 on the next animation frame, kind 7 on
 * the executor after a failure, kind 8 by starting another worker. Kinds 7, 24 and 28 loop and
 * keep the running thread until their exit conditions, and kind 28 ends only on interrupt. Each call touches
 * only target's own state, and ordering across calls is left to whoever posts the runnable.
 */
package app.runnables

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.RemoteException
import android.os.SystemClock
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.SearchView.SearchAutoComplete
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.ReferrerDetails
import com.lorreria.lorreria.R
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.google.android.gms.internal.play_billing.t_2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import com.uerceg.play_install_referrer.PlayInstallReferrer
import fragments.ConnectionListener
import fragments.FragmentRegistry
import io.intercom.android.sdk.activities.IntercomCarouselActivity
import io.intercom.android.sdk.activities.IntercomSheetActivity
import io.intercom.android.sdk.blocks.messengercard.a_2
import io.intercom.android.sdk.lightbox.LightBoxActivity
import io.intercom.android.sdk.lightbox.LightBoxImageView
import java.lang.ref.ReferenceQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import animation.InactivityMonitor
import app.core5.MultiHelper
import app.multi.MultiServiceHolder
import app.clock.NtpSyncService
import app.clock.SyncState
import app.deviceinfo.Category
import app.deviceinfo.LogMessage
import app.tasks.TaskException
import appbar.ToolbarMenuHost
import billing.BillingResults
import billing.ConnectionReset
import billing.StoreClient
import chathead.AttachRequest
import app.bridge3.TaggedDispatcher
import delivery.DeliveryWorker
import delivery.Discarder
import delivery.FlushMarker
import delivery.QueuedItem
import delivery.RetryableItem
import dispatch.Dispatcher
import dragging.DragHelper
import executors.BoundedExecutor
import fingerprint.AuthPromptFragment
import fingerprint.DefaultAuthCallback
import fingerprint.FingerprintPromptFragment
import graphics.CustomDrawable
import logging.InternalLogs
import logs.JobLogging
import menus.PanelMenu
import messages.DebugMessage
import references.ReferenceWatcher
import results.SettleTracker
import scheduling.JobRunner
import scrolling.ListAutoScroller
import signin.SignInWebViewDialog
import tabs.navigation.TabsContainer
import tracing.WorkerLog
import tracking.TrackedReference
import v7.DeferredAction
import widgets.PopupListView

@Suppress("DEPRECATION", "UNCHECKED_CAST")
class TaskRunnable(
    val kind: Int,
    val target: Any?
) : Runnable {

    /**
     * Exactly one branch runs per call. Any kind outside 0 to 28, including negative values,
     * reaches the final branch and must carry an AttachRequest.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val holder = target as MultiHelper<*, *, *>
                // The authorization request is built entirely from this configuration. The dialog
                // is then given the built URL, the redirect URI and the state.
                val configuration = holder.payload as AuthConfiguration

                // Parameters are added in this order, and Uri.Builder percent-encodes each value.
                // response_mode is always form_post, whatever the configuration holds.
                val authUrl = Uri.parse("https://appleid.apple.com/auth/authorize").buildUpon().apply {
                    appendQueryParameter("client_id", configuration.clientId)
                    appendQueryParameter("redirect_uri", configuration.redirectUri)
                    appendQueryParameter("response_type", configuration.responseType)
                    appendQueryParameter("scope", configuration.scope)
                    appendQueryParameter("response_mode", "form_post")
                    appendQueryParameter("state", configuration.state)
                    // isBlank treats whitespace as empty, so a nonce of "" or "  " leaves the
                    // nonce parameter out completely.
                    if (!configuration.nonce.isBlank()) appendQueryParameter("nonce", configuration.nonce)
                }.build().toString()

                val attempt = AuthAttempt(authUrl, configuration.redirectUri, configuration.state)
                val dialog = SignInWebViewDialog()
                // putParcelable only accepts a Parcelable, so AuthAttempt must implement it for
                // the dialog to receive the attempt under "authenticationAttempt".
                dialog.setArguments(Bundle().apply {
                    putParcelable("authenticationAttempt", attempt)
                    putBoolean("fullScreen", configuration.fullScreen)
                })
                dialog.mDialogCallback = holder.callback as a_2
                dialog.show(holder.host as FragmentRegistry, "SignInWithAppleButton-\$id-SignInWebViewDialogFragment")
            }
            1 -> {
                (target as CustomDrawable).invalidateSelf()
            }
            2 -> {
                // The menu is rebuilt from scratch each time this runs, and the window callback
                // fills it again.
                val delegate = target as ToolbarMenuHost
                val callback = delegate.windowCallback
                val menu = delegate.obtainMenu()
                val v7MenuBuilder = if (menu is PanelMenu) menu else null
                // Change dispatch is paused only when the menu is a PanelMenu. Other menu types
                // are cleared and refilled while still dispatching.
                v7MenuBuilder?.stopDispatchingChanges()

                try {
                    menu.clear()

                    // The || short-circuits, so onPreparePanel is skipped when onCreatePanelMenu
                    // returns false. Either false result clears the menu again, so no half-built
                    // menu is left behind.
                    if (!callback.onCreatePanelMenu(0, menu) || !callback.onPreparePanel(0, null, menu)) {
                        menu.clear()
                    }
                } finally {
                    // This sits in finally so dispatch resumes even if a callback throws.
                    // Otherwise a PanelMenu would stay paused.
                    v7MenuBuilder?.startDispatchingChanges()
                }
            }
            3 -> {
                val b = target as TaggedDispatcher
                try {
                    val client = b.secondary as StoreClient
                    // Any Throwable from the listener is caught and passed to t_2.i with a
                    // message, so it never escapes run.
                    client.stateListener.onServiceDisconnected()
                } catch (e: Throwable) {
                    t_2.i("BillingClient", "Exception calling onBillingServiceDisconnected.", e)
                }
            }
            4 ->  {
                val z = target as ConnectionReset
                val w = z.client
                // The connection state is set before the result is logged and delivered. The same
                // disconnected result object is both logged with code 24 and passed to complete.
                w.setConnectionState(0)
                val k = BillingResults.disconnected
                w.logResult(24, z.origin, k)
                z.complete(k)
            }
            5 -> { // Moves the list view.
                val x = target as ListAutoScroller

                val lv = x.target
                val mSlider = x.scroller

                // Nothing happens and nothing is reposted while animating is false, so setting it
                // false ends the frame loop.
                if (x.animating) {
                    // Restarting the ramp sets deltaTime to startTime, so the first delta is
                    // measured from now. stopTime of -1 means no stop has been requested, since
                    // the stop test below needs stopTime > 0.
                    if (x.needsReset) {
                        x.needsReset = false
                        val time = AnimationUtils.currentAnimationTimeMillis()
                        mSlider.startTime = time
                        mSlider.stopTime = -1
                        mSlider.deltaTime = mSlider.startTime
                        mSlider.stopValue = 0.5f
                    }

                    // The loop stops once a requested stop has fully ramped down or shouldAnimate
                    // says no. For example, with stopTime 1000 and rampDownDuration 500, scrolling
                    // ends on the first frame after time 1500. Returning here skips the repost.
                    if ((mSlider.stopTime > 0 && AnimationUtils.currentAnimationTimeMillis() > mSlider.stopTime + mSlider.rampDownDuration) || !x.shouldAnimate()) {
                        x.animating = false
                        return
                    }

                    if (x.needsCancel) {
                        x.needsCancel = false
                        // Cancel any touch the list is still tracking
                        val uptimeMillis = SystemClock.uptimeMillis()
                        // The synthetic ACTION_CANCEL at (0, 0) makes lv stop handling any gesture
                        // it was tracking before programmatic scrolling starts. The event is
                        // recycled once delivered.
                        val event = MotionEvent.obtain(uptimeMillis, uptimeMillis, MotionEvent.ACTION_CANCEL, 0f, 0f, 0)
                        lv.onTouchEvent(event)
                        event.recycle()
                    }

                    // A deltaTime of 0 means the ramp was never started. The reset branch above
                    // always stores the current animation time, which is nonzero.
                    if (mSlider.deltaTime == 0L) {
                        throw RuntimeException("Cannot compute scroll delta before calling start()")
                    }

                    val currTime: Long = AnimationUtils.currentAnimationTimeMillis()
                    val scale: Float = mSlider.valueAt(currTime)
                    // deltaSeconds holds milliseconds since the previous frame. Storing currTime
                    // right away makes the next frame measure only its own interval.
                    val deltaSeconds: Long = (currTime - mSlider.deltaTime)
                    mSlider.deltaTime = currTime
                    // The factor -4s²+4s is 0 when scale is 0 or 1 and peaks at 1 when scale is
                    // 0.5. Example: scale 0.5, a 16 ms frame and targetVelocityY 2 give 16 × 1 × 2
                    // = 32 pixels. toInt truncates toward zero, so small products scroll 0.
                    val yOffset = (deltaSeconds * (-4f * scale * scale + 4f * scale) * mSlider.targetVelocityY).toInt()
                    x.listView.scrollListBy(yOffset)
                    // The runnable reposts itself for the next animation frame. It keeps doing so
                    // until animating is cleared or the stop test above returns.
                    lv.postOnAnimation(this)
                }
            }
            6 -> {
                val s = target as NtpSyncService
                // Runs before any host is contacted, so a shut-down service never starts a sync.
                s.ensureNotShutdown()
                val hosts = s.ntpHosts as List<String>
                val maxAgeMillis = s.maxAgeMillis
                val debugLogger = s.debugLogger
                // Hosts are tried in list order. The first accepted response returns immediately,
                // and each rejected or failed host falls through to the next one.
                for (host in hosts) {
                    // getAndSet claims the sync atomically. If another sync already holds SYNCING,
                    // this host is skipped rather than waited on. After a failure, the finally
                    // below resets the state to IDLE, which lets the next host proceed.
                    if (s.state.getAndSet(SyncState.SYNCING) != SyncState.SYNCING) {
                        val start: Long = SystemClock.elapsedRealtime()
                        try {
                            val response = s.sntpClient.requestTime(host, s.timeoutMillis)
                            // Example: deviceCurrentMs 5000, offsetMs -200, deviceElapsedMs 3000
                            // and elapsedRealtime 3100 give 5000 - 200 - 3000 + 3100 = 4900, which
                            // is accepted. Only a negative result takes the "Invalid time" path.
                            val responseAge: Long = (response.deviceCurrentMs + response.offsetMs) - response.deviceElapsedMs + SystemClock.elapsedRealtime()

                            if (responseAge >= 0L) {
                                // Measured from just before requestTime, so it covers the whole
                                // round trip. With maxAgeMillis 1000, a 1200 ms exchange is
                                // rejected.
                                val timeSpent: Long = SystemClock.elapsedRealtime() - start

                                if (timeSpent <= maxAgeMillis) {
                                    // Only store the response if the round trip was fast enough
                                    s.responseCache.update(response)
                                    s.state.set(SyncState.IDLE)
                                    s.lastSyncTime.set(SystemClock.elapsedRealtime())
                                    return
                                } else {
                                    // Both TaskExceptions are caught by this branch's own catch
                                    // below. Rejected responses are therefore logged and recovered
                                    // the same way as network errors, and the loop moves on.
                                    throw TaskException(
                                        "Ignoring response from $host because the network latency (" +
                                        "$timeSpent ms) is longer than the required value (" + "$maxAgeMillis ms",
                                        13
                                    )
                                }
                            } else {
                                throw TaskException(
                                    "Invalid time ${(SystemClock.elapsedRealtime() - response.deviceElapsedMs + response.deviceCurrentMs + response.offsetMs)} " +
                                    "received from $host",
                                    13
                                )
                            }
                        } catch (e: Throwable) {
                            // Logging sits in try with a finally so the state returns to IDLE even
                            // if logging throws. Otherwise SYNCING would stick and every later
                            // attempt would be skipped. An exception from logging still leaves
                            // run.
                            try {
                                InternalLogs.log(debugLogger.logger, LogMessage.ERROR, Category.MAINTAINER, DebugMessage(host, 5), e, false, null, 48)
                            } finally {
                                s.state.set(SyncState.IDLE)
                                s.lastSyncTime.set(SystemClock.elapsedRealtime())
                            }
                        }
                    }
                }
            }
            7 -> {
                val t = target as JobRunner

                while (true) {
                    // The next job is fetched while holding t's lock. A null result ends the loop
                    // and the run.
                    val delayed = synchronized(t) { t.awaitJobToRun() } ?: return

                    val delegate = delayed.queue!!
                    // FINE is checked once per job. The value -1 in n is never read when logging
                    // is off.
                    val logElapsedTime = JobRunner.logger.isLoggable(Level.FINE)
                    val n: Long

                    if (logElapsedTime) {
                        n = System.nanoTime()
                        JobLogging.log(delayed, delegate, "starting")
                    } else {
                        n = -1
                    }

                    try {
                        // If the job throws, this runnable is first resubmitted to the backend
                        // executor so the remaining jobs keep running on another thread. The
                        // exception is then rethrown, ending this loop, and the finally still logs
                        // the failure time.
                        JobRunner.runJob(t, delayed)
                    } catch (e: Throwable) {
                        try {
                            // Hand the remaining jobs to a fresh thread before failing
                            (t.backend.executor as ThreadPoolExecutor).execute(this)
                            throw e
                        } finally {
                            if (logElapsedTime) {
                                JobLogging.log(delayed, delegate, "failed a run in ".plus(JobLogging.formatDuration(System.nanoTime() - n)))
                            }
                        }
                    }

                    if (logElapsedTime) {
                        JobLogging.log(delayed, delegate, "finished run in ".plus(JobLogging.formatDuration(System.nanoTime() - n)))
                    }
                }
            }
            8 -> {
                val b = target as BoundedExecutor
                val statLogger = b.pendingWorkers
                val t = b.name
                val queue = b.workQueue

                try {
                    // poll returns null when the queue is empty, for example when another worker
                    // already took the task. In that case a note is logged and nothing runs.
                    val task = queue.poll() as Runnable?

                    if (task != null) {
                        task.run()
                    } else WorkerLog.note("%s: Worker has nothing to run", t, BoundedExecutor::class.java)
                } finally {
                    // This is in finally, so the worker count drops even when the task throws, and
                    // the exception still propagates afterwards. Each worker runs at most one task
                    // and starts a successor only if work remains.
                    val remainingWorkers: Int = statLogger.decrementAndGet()
                    if (!queue.isEmpty()) b.startWorker() else WorkerLog.report(BoundedExecutor::class.java, "%s: worker finished; %d workers left", t, remainingWorkers)
                }
            }
            9 -> {
                val p = target as MultiServiceHolder<*>
                val context = p.primary as Context

                val prefs = MultiServiceHolder.getAppSetIdPreferences(context)
                // -1 means no last-used time is stored. The expiration then stays -1 and nothing
                // is cleared.
                val lastUsedMillis = prefs.getLong("app_set_id_last_used_time", -1L)
                // Example: lastUsedMillis 1000 gives an expiration of 1000 + 33696000000. Clearing
                // happens only once currentTimeMillis is strictly greater than that.
                val expirationTime = if (lastUsedMillis != -1L) lastUsedMillis + 33696000000L else -1L

                // Check if the App Set ID has already expired
                if (expirationTime != -1L && System.currentTimeMillis() > expirationTime) {
                    // commit writes synchronously and returns false on failure. The failure is
                    // only logged, and the second removal below still runs.
                    if (!MultiServiceHolder.getAppSetIdPreferences(context).edit().remove("app_set_id").commit()) {
                        var str = "${context.packageName}"
                        // The package name is appended only when non-empty, and an empty name
                        // leaves the bare message.
                        str = if (str.length != 0) "Failed to clear app set ID generated for App ".plus(str) else "Failed to clear app set ID generated for App "
                        Log.e("AppSet", str)
                    }

                    if (!context.getSharedPreferences("app_set_id_storage", 0).edit().remove("app_set_id_last_used_time").commit()) {
                        var str = "${context.packageName}"
                        str = if (str.length != 0) "Failed to clear app set ID last used time for App ".plus(str) else "Failed to clear app set ID last used time for App "
                        Log.e("AppSet", str)
                    }
                }
            }
            10 -> {
                val w = target as InactivityMonitor

                synchronized(w) {
                    // pending is cleared under w's lock before deciding, so scheduleCheck can mark
                    // a new check as pending.
                    w.pending = false
                    // An update within the last 2000 ms, inclusive, defers the decision. For
                    // example, now 5000 with lastUpdate 3500 gives 1500 and reschedules, while
                    // lastUpdate 2900 gives 2100 and reports inactivity.
                    if (w.clock.now() - w.lastUpdate <= 2000) {
                        w.scheduleCheck()
                    } else {
                        // An active tracker reports through its listener, and does nothing when no
                        // listener is set. An inactive tracker is told through notifyInactive
                        // instead.
                        if (w.tracker.isActive) {
                            val listener = w.tracker.listener
                            if (listener != null) {
                                listener.onInactive()
                            }
                        } else {
                            w.tracker.notifyInactive()
                        }
                    }
                }
            }
            11 -> {
                val textInputLayout = target as TextInputLayout
                val iconView = textInputLayout.i.y
                iconView.performClick()
                // The call comes right after performClick, so any drawable state the click changed
                // is shown at its end state without a transition.
                iconView.jumpDrawablesToCurrentState()
            }
            12 -> {
                val j1 = target as PopupListView
                // hoverRunnable is nulled before drawableStateChanged, so the refresh sees no
                // pending hover callback.
                j1.hoverRunnable = null
                j1.drawableStateChanged()
            }
            13 -> { // Shows the soft keyboard if it is still requested
                val search = target as SearchAutoComplete

                // showSoftInput is called only while search.y is true, and y is cleared
                // afterwards. The keyboard is therefore requested at most once each time y is set.
                if (search.y) {
                    val imm = search.getContext().getSystemService("input_method") as InputMethodManager
                    imm.showSoftInput(search, 0)
                    search.y = false
                }
            }
            14 -> {
                val toolbar = target as Toolbar
                toolbar.u()
            }
            15 -> {
                val d = target as DragHelper
                d.setDragState(0)
            }
            16 -> {
                val tc = target as TabsContainer
                tc.refresh()
            }
            17 -> {
                val b = target as TaggedDispatcher
                val module = b.secondary as PlayInstallReferrer
                val referrerClient = b.primary as InstallReferrerClient

                try {
                    try {
                        // A null result is reported as an error event rather than dereferenced.
                        val installReferrerDetails: ReferrerDetails? = referrerClient.installReferrer
                        val referrerDetails: WritableMap = Arguments.createMap()

                        if (installReferrerDetails == null) {
                            referrerDetails.putString("message", "Response from install referrer library was null")
                            PlayInstallReferrer.a(module, module.reactApplicationContext, "play_install_referrer_error", referrerDetails)
                        } else {
                            // The numeric timestamps and the instant flag are converted with
                            // toString, so the event map carries only strings.
                            referrerDetails.putString("installReferrer", installReferrerDetails.installReferrer)
                            referrerDetails.putString("referrerClickTimestampSeconds", installReferrerDetails.referrerClickTimestampSeconds.toString())
                            referrerDetails.putString("installBeginTimestampSeconds", installReferrerDetails.installBeginTimestampSeconds.toString())
                            referrerDetails.putString("referrerClickTimestampServerSeconds", installReferrerDetails.referrerClickTimestampServerSeconds.toString())
                            referrerDetails.putString("installBeginTimestampServerSeconds", installReferrerDetails.installBeginTimestampServerSeconds.toString())
                            referrerDetails.putString("installVersion", installReferrerDetails.installVersion)
                            referrerDetails.putString("googlePlayInstant", installReferrerDetails.googlePlayInstantParam.toString())

                            PlayInstallReferrer.a(module, module.reactApplicationContext, "play_install_referrer_value", referrerDetails)
                        }
                    } catch (e: RemoteException) {
                        val referrerDetails: WritableMap = Arguments.createMap()
                        referrerDetails.putString("message", "Exception while reading install referrer info: " + e.message)
                        PlayInstallReferrer.a(module, module.reactApplicationContext, "play_install_referrer_error", referrerDetails)
                    }
                } finally {
                    // The referrer connection is ended on every path: a value, null, a
                    // RemoteException or any other throw.
                    referrerClient.endConnection()
                }
            }
            18 -> {
                val x = target as ConnectionListener
                val activity = x.owner as LightBoxActivity
                val drawable = x.subject as LightBoxImageView
                activity.D(drawable)
            }
            19 -> {
                val l = target as AuthPromptFragment
                val binder = l.viewModel
                // An existing callback is kept, and a DefaultAuthCallback is installed only when
                // none is set.
                if (binder.authCallback == null) {
                    binder.authCallback = DefaultAuthCallback()
                }
            }
            21 -> {
                val vp: ViewPager = target as ViewPager
                vp.setScrollState(ViewPager.SCROLL_STATE_IDLE)
                vp.q()
            }
            22 -> {
                val v7 = target as DeferredAction
                v7.perform()
            }
            23 -> {
                val dispatcher = target as Dispatcher
                dispatcher.dispatchPending()
            }
            24 -> {
                val m = target as DeliveryWorker
                try {
                    // The loop runs until stopped is set or the thread is interrupted. The
                    // interrupt also breaks the blocking poll, take or sleep via
                    // InterruptedException.
                    while (!m.stopped && !Thread.currentThread().isInterrupted) {
                        val o: QueuedItem
                        if (m.isBatching()) {
                            // In batching mode, the one-second timed poll makes retryBuffer.touch
                            // run at least once a second even with an empty queue. A null result
                            // loops back so the stop condition is rechecked.
                            val polled = m.queue.poll(1L, TimeUnit.SECONDS) as QueuedItem?
                            m.retryBuffer.touch(System.currentTimeMillis())
                            if (polled == null) continue
                            o = polled
                        } else {
                            // Without batching, take blocks until an item arrives.
                            o = m.queue.take() as QueuedItem
                        }

                        // A FlushMarker drains every item still queued into Discarder.instance,
                        // then bumps flushCount, and none of those items are sent.
                        if (o is FlushMarker) {
                            // A flush marker discards everything still queued
                            m.queue.drain(Discarder.instance)
                            m.flushCount.incrementAndGet()
                            continue
                        }

                        o.setScheduled(false)
                        if (m.isBatching()) {
                            val x = m.retryBuffer
                            // Only a RetryableItem whose state moves from 1 to 2 here is diverted.
                            // It is buffered when its active plus pending counts are above zero
                            // and the buffer is below capacity, and skipped otherwise. A failed
                            // compareAndSet falls through to the normal send path.
                            if (o is RetryableItem && RetryableItem.stateUpdater.compareAndSet(o, 1, 2)) {
                                val pending = RetryableItem.pendingCountUpdater.get(o)
                                if (RetryableItem.activeCountUpdater.get(o) + pending > 0 && x.items.size != x.capacity) {
                                    x.items.add(o)
                                }
                                continue
                            }
                        }

                        val createdAtMillis = TimeUnit.NANOSECONDS.toMillis(o.enqueuedAtNanos())
                        // enqueuedAtNanos is compared against the wall clock in milliseconds. With
                        // now 10000 and maxAgeMillis 3000, any item created at or before 7000 is
                        // dropped unsent.
                        if (createdAtMillis <= System.currentTimeMillis() - DeliveryWorker.maxAgeMillis) {
                            o.drop()
                            continue
                        }
                        if (o.exceeds(DeliveryWorker.attemptLimit)) {
                            o.drop()
                            continue
                        }

                        m.send(o)
                        // Each send is followed by a 100 ms pause. Interruption during the pause
                        // ends the loop through the catch below.
                        Thread.sleep(100L)
                    }
                } catch (e: InterruptedException) {
                    // The interrupt flag is restored so code further up the thread still sees the
                    // interruption.
                    Thread.currentThread().interrupt()
                }
            }
            25 -> {
                val m = target as SettleTracker

                m.posted = false

                val bottomSheet = m.behavior as BottomSheetBehavior<*>?
                val dragHelper = bottomSheet!!.P

                // The behavior is dereferenced with !!, so a null behavior throws
                // NullPointerException here. Settling continues toward targetState only while
                // continueSettling reports true.
                if (dragHelper != null && dragHelper.continueSettling()) {
                    m.continueSettlingToState(m.targetState)
                } else if (bottomSheet.O == BottomSheetBehavior.STATE_SETTLING) {
                    bottomSheet.T(m.targetState)
                }
            }
            26 -> {
                val carousel = target as IntercomCarouselActivity
                carousel.H("from_permission")
            }
            27 -> {
                val sheet = target as IntercomSheetActivity

                sheet.s0.visibility = View.VISIBLE
                // sheet.s0 starts at y equal to the content's measured height, for example 1920,
                // and then animates to 0 over 250 ms. If content has not been measured yet, the
                // height is 0 and there is no visible motion.
                sheet.s0.y = sheet.findViewById<View>(android.R.id.content).measuredHeight.toFloat()
                sheet.s0.animate().y(0f).setInterpolator(AccelerateInterpolator()).setDuration(250).start()
            }
            28 -> {
                val theMan = target as ReferenceWatcher

                while (true) {
                    try {
                        // remove blocks until the garbage collector enqueues a reference, and each
                        // one is handed to onCleared. The cast means every reference on this queue
                        // must be a TrackedReference.
                        theMan.onCleared((theMan.queue as ReferenceQueue<*>).remove() as TrackedReference)
                    } catch (ee: InterruptedException) {
                        // The interrupt flag is restored and the loop ends, so an interrupt
                        // stops the watcher.
                        Thread.currentThread().interrupt()
                        return
                    }
                }
            }
            else -> {
                val e = target as AttachRequest

                val view = e.container
                // A detached container gets nothing, and this branch does not retry the attach
                // later.
                if (view.isAttachedToWindow) {
                    e.presenter.attach(e.item, e.config, view)
                }
            }
        }
    }
}
