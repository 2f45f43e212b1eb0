/*
 * Runs one of many unrelated deferred jobs, chosen by kind, against a payload that is cast to the
 * type that kind expects, so a mismatched payload throws ClassCastException when run. The task
 * does its work on whichever thread executes it. Branches share no state with each other.
 */
package app.tasks7

import android.os.PowerManager
import android.os.Trace
import androidx.lifecycle.m0_2
import androidx.lifecycle.q_2
import app.analytics.persistence.FileUtils
import app.billing.SimulatedBillingClient
import app.bridge3.TaggedDispatcher
import app.crash.CrashMessages
import app.diagnostics.LogLevelEnum
import app.diagnostics.LogSource
import app.logext.HeaderImage
import app.monitor.ForegroundMonitor
import app.monitor.ForegroundObserver
import app.monitor.MonitorTask
import app.playback.VideoOutputListener
import app.purchasecore.LogLevel
import app.purchasecore.PendingAction
import app.purchases2.CrashReportLoader
import app.purchasing.DelayedTask
import app.purchasing.LogConfig
import app.purchasing.LogHandlerHolder
import app.text.LogFormatting
import app.tracing.TraceNames
import app.video.VideoSurfaceView
import app.views.ContainerRef
import app.views.ContainerView
import app.work.PendingFlush
import com.lorreria.navigationbar.NavigationBarModule
import com.facebook.react.runtime.ReactInstance

/**
 * kind selects the branch in run and payload must match it, and any kind outside 0 to 11 treats
 * the payload as a PendingAction.
 */
class DispatchTask(val kind: Int, val payload: Any?) : Runnable {
  override fun run() {
    when (kind) {
      // Holds the dispatcher's monitor so that the null check on secondary and the wake lock
      // release happen together under that lock.
      0 -> { val manager = payload as TaggedDispatcher; synchronized(manager) { if (manager.secondary != null) (manager.secondary as PowerManager.WakeLock).release() } }
      // Each listener's player output is detached only when a surface exists. The texture and
      // surface are then released and both fields cleared, so later reads see null instead of
      // released handles.
      1 -> { val player = payload as VideoSurfaceView; val surface = player.surface; if (surface != null) { for (listener in player.surfaceListeners) { (listener as VideoOutputListener).player.setVideoOutput(null) } }; val tex = player.surfaceTexture; tex?.release(); surface?.release(); player.surfaceTexture = null; player.surface = null }
      // Runs only if the crash directory exists. It loads metadata and parses a file named
      // crash_log if present, leaving crashReport null when reading fails. A SecurityException is
      // logged, not thrown, and onLoadFinished runs whenever the directory existed.
      2 -> { val crashManager = payload as CrashReportLoader; val logsStore = crashManager.crashDirectory; val taskExecutor = crashManager.internalLogger; if (FileUtils.existsFile(logsStore, taskExecutor)) { try { crashManager.metadata = crashManager.metadataProvider.invoke(); val files = FileUtils.listFilesSafely(logsStore, taskExecutor); if (files != null) { for (file in files) { if (file.name == "crash_log") { val logString = FileUtils.readTextSafely(file, kotlin.text.Charsets.UTF_8, taskExecutor); crashManager.crashReport = if (logString != null) crashManager.crashParser.parse(logString) else null } } } } catch (secEx: SecurityException) { HeaderImage.log(crashManager.internalLogger, LogLevelEnum.ERROR, listOf(LogSource.MAINTAINER, LogSource.TELEMETRY), CrashMessages.readFailed, secEx, null, 48) } finally { crashManager.onLoadFinished() } } }
      // isFlushed is checked while the lock is held, so the flush is skipped if the flag is
      // already set at that moment.
      3 -> { val lock = payload as PendingFlush; synchronized(lock) { if (!lock.isFlushed) lock.flush() } }
      // Logs the connection start only when the configured level is DEBUG or lower in order.
      // stateDelegate is read under the client's lock, but refreshState is called outside it.
      4 -> { val billabto = payload as SimulatedBillingClient; val level = LogLevel.DEBUG; val handler = LogHandlerHolder.current; if (LogConfig.logLevel.compareTo(level) <= 0) { LogFormatting.log(level, StringBuilder("[Purchases] - "), handler, "SimulatedStoreBillingAbstract: Starting connection") }; val delegate = synchronized(billabto) { billabto.stateDelegate }; delegate?.refreshState() }
      5 -> { val mod = payload as NavigationBarModule; NavigationBarModule.c(mod) }
      // Fetching each eager module name through getModule makes those modules be created now, and
      // the loop is bracketed in a trace section.
      6 -> { val reactInst = payload as ReactInstance; Trace.beginSection(TraceNames.format("initializeEagerTurboModules")); for (name in reactInst.b.eagerInitModuleNames) { reactInst.b.getModule(name) }; Trace.endSection() }
      // The container is held weakly: if it is gone nothing happens, otherwise its children are
      // removed and its id is reset to -1.
      7 -> { val holder = payload as ContainerRef; val view = holder.containerRef.get() as ContainerView?; if (view != null) { view.removeAllViews(); view.setId(-1) } }
      // If the check passes, the monitor is marked started and onForeground runs at once;
      // otherwise a ForegroundObserver is registered to act later.
      8 -> { val listener = payload as ForegroundMonitor; val location = m0_2.T.x; if (location.d.a(q_2.STARTED)) { listener.isStarted.set(true); listener.onForeground() } else { location.a(ForegroundObserver(listener, location)) } }
      9 -> { val mvar = payload as MonitorTask; mvar.perform() }
      10 -> { val task = payload as DelayedTask; task.invoke() }
      // A null runnable is skipped. Otherwise the current thread's priority is set to 5 before
      // running it, and it is not restored afterward.
      11 -> { val jsrunnable = payload as Runnable?; jsrunnable?.let { android.os.Process.setThreadPriority(5); jsrunnable.run() }; }
      else -> { val t = payload as PendingAction; t.invoke() }
    }
  }
}
