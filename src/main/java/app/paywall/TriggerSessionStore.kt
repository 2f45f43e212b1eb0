/*
 * Keeps one session id per trigger in a process-wide concurrent map. Saving again overwrites the
 * id, and an unknown trigger returns null.
 */
package app.paywall

import java.util.concurrent.ConcurrentHashMap

object TriggerSessionStore {
  private val triggerSessions = ConcurrentHashMap<String, String>()

  fun saveSession(trigger: String, sessionId: String) {
    triggerSessions[trigger] = sessionId
  }

  fun getSessionId(trigger: String): String? {
    return triggerSessions[trigger]
  }
}
