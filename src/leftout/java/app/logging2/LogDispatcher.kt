/*
 * Fans one log message out to every registered handler, after dropping entries whose Android
 * priority is below INFO. Each handler's kind decides how its target is read. Kind 0 holds a weak
 * reference to a JS logger module that receives a named event with a Bundle. Kind 1 holds a tag
 * string for Logcat or standard output. Any other kind holds a MessageSink that receives text.
 * error, info and warn only pick the level and pass through to dispatch.
 */
package app.logging2

import android.os.Bundle
import android.util.Log
import app.device.ThrowableFormatter
import app.errors.StackTraces
import app.loghandlers.JSLoggerModule
import app.loghandlers.LogHandler
import app.loglevels.LogPriorities
import java.lang.ref.WeakReference

class LogDispatcher(val logHandlers: List<LogHandler>) {

  fun error(message: String, cause: Throwable?) {
    dispatch(AppLibraryPermission.Error, message, cause)
  }

  fun info(message: String) {
    dispatch(AppLibraryPermission.Info, message, null)
  }

  fun warn(message: String) {
    dispatch(AppLibraryPermission.Warn, message, null)
  }

  /**
   * Walks the handlers in list order, and a kind-0 handler whose weak target has been cleared is
   * skipped silently.
   */
  fun dispatch(type: AppLibraryPermission, message: String, cause: Throwable?) {
    // Only messages at Android's INFO priority or above are forwarded
    if (LogPriorities.toAndroidPriority(type) >= 4) {
      for (handler in logHandlers) {
        when (handler.kind) {
          0 -> {
            // The cause's message is appended only on the JS path: "Load failed" with cause
            // message "timeout" becomes "Load failed. timeout", and a cause whose message is null
            // yields "Load failed. null".
            var message = message
            if (cause !== null) {
              message += ". ${cause.message}"
            }
            val expoLogger = (handler.target as WeakReference<*>).get() as JSLoggerModule?
            if (expoLogger != null) {
              // The event name is chosen by the level's ordinal, so reordering
              // AppLibraryPermission's entries changes which event each level fires, and ordinals
              // above 7 throw.
              val event = when (type.ordinal) {
                0, 2 -> "ExpoModulesCoreJSLogger.onNewTrace"
                1, 3 -> "ExpoModulesCoreJSLogger.onNewDebug"
                4 -> "ExpoModulesCoreJSLogger.onNewInfo"
                5 -> "ExpoModulesCoreJSLogger.onNewWarning"
                6, 7 -> "ExpoModulesCoreJSLogger.onNewError"
                else -> throw NoWhenBranchMatchedException()
              }

              val bundle = Bundle()
              bundle.putString("message", message)
              expoLogger.sendEvent(event, bundle)
            }
          }

          1 -> {
            val tag = handler.target as String
            if (Patterns.useAndroidLog) {
              // Priorities 6 and 7 both go to Log.e, and any other value writes nothing.
              when (LogPriorities.toAndroidPriority(type)) {
                3 -> Log.d(tag, message, cause)
                4 -> Log.i(tag, message, cause)
                5 -> Log.w(tag, message, cause)
                6 -> Log.e(tag, message, cause)
                7 -> Log.e(tag, message, cause)
              }
            } else {
              // With useAndroidLog off, output goes to standard output, and the throwable is
              // printed as its description followed by its rendered stack trace.
              println("[${type.label}] $tag\t$message")
              if (cause != null) {
                println(ThrowableFormatter.describe(cause) + "\n" + StackTraces.render(cause))
              }
            }
          }

          else -> {
            // The sink receives the message and then the throwable text as a separate second
            // entry.
            val sink = handler.target as MessageSink
            MessageSink.append(sink, message)
            if (cause != null) {
              MessageSink.append(sink, ThrowableFormatter.describe(cause) + "\n" + StackTraces.render(cause))
            }
          }
        }
      }
    }
  }
}
