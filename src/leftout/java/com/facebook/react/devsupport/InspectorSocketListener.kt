/*
 * Turns WebSocket open, message, failure and close events into tasks that delegateImpl schedules
 * with zero delay, instead of calling the inspector delegate directly. Messages and failures
 * become SocketTask kinds 1 and 0, while open and close become ScriptMessage tasks with kinds 1
 * and 0.
 */
package com.facebook.react.devsupport

import app.bridge3.HttpResponse
import net.WebSocketConnection
import net.WebSocketCallback

class InspectorSocketListener(
  val delegateImpl: CxxInspectorPackagerConnection.DelegateImpl,
  val delegate: CxxInspectorPackagerConnection.WebSocketDelegate
) : WebSocketCallback() {

  override fun onOpen(webSocket: WebSocketConnection, response: HttpResponse) {
    val task = ScriptMessage(delegate, 1)
    delegateImpl.scheduleCallback(task, 0L)
  }

  override fun onMessage(webSocket: WebSocketConnection, text: String) {
    val task = SocketTask(text, delegate)
    delegateImpl.scheduleCallback(task, 0L)
  }

  override fun onFailure(webSocket: WebSocketConnection, t: Throwable, response: HttpResponse?) {
    val task = SocketTask(t as Exception, 0, delegate)
    delegateImpl.scheduleCallback(task, 0L)
  }

  override fun onClosed(webSocket: WebSocketConnection, code: Int, reason: String) {
    val task = ScriptMessage(delegate, 0)
    delegateImpl.scheduleCallback(task, 0L)
  }
}
