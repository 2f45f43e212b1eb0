/*
 * Runs one deferred action chosen by kind: reporting an inspector socket failure, passing an
 * inspector message to its delegate, starting an asynchronous packager status request, or
 * reporting a server error to the app sender.
 */
package com.facebook.react.devsupport

import listeners.ActionCallback
import app.bridge2.ObjectWrapper
import app.bridge3.UploadChannel
import errors.ServerException
import http.IntrinsicLayout
import calls.RealCall
import packager.ServerHostSettings
import packagerstatus.PackagerStatusCheck
import urls.UrlSchemes
import java.util.Locale

class SocketTask(
  public val payload: Any,
  public val kind: Int,
  public val receiver: Any
) : Runnable {
  /**
   * Wraps a received inspector message as a kind 1 task.
   */
  constructor(message: String, delegate: CxxInspectorPackagerConnection.WebSocketDelegate) : this(message, 1, delegate)

  public override fun run() {
    when (kind) {
      0 -> {
        val ex = payload as Exception
        val delegate = receiver as CxxInspectorPackagerConnection.WebSocketDelegate
        val msg = ex.message ?: "<Unknown error>"
        // The error is reported before the delegate is closed, and a null exception message is
        // sent as "<Unknown error>".
        delegate.didFailWithError(null, msg)
        delegate.close()
      }

      1 -> {
        val delegate = receiver as CxxInspectorPackagerConnection.WebSocketDelegate
        delegate.didReceiveMessage(payload as String)
      }

      2 -> {
        val sender = payload as AppSender
        val cb = receiver as ActionCallback
        val state = sender.serverHelper
        val statusCheck = state.statusCheck as PackagerStatusCheck
        val host = (state.hostSettings as ServerHostSettings).getHost()
        val url = String.format(Locale.US, "%s://%s/status", UrlSchemes.schemeFor(host), host)
        val builder = IntrinsicLayout(6)
        builder.url(url)
        val req = builder.build()
        // The call is enqueued, so run returns at once and the result reaches the callback through
        // ObjectWrapper.
        val call = (statusCheck.httpClient as UploadChannel).newCall(req)
        (call as RealCall).enqueue(ObjectWrapper(cb))
      }

      else -> {
        val error = payload as ServerException
        val errMsg = error.message
        val sender = receiver as AppSender
        sender.reportError(errMsg, error)
      }
    }
  }
}
