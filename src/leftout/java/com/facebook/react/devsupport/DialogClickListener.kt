/*
 * Handles clicks for two dev-support views, chosen by kind: kind 0 applies a typed packager host
 * and reloads the app, and any other kind hides an image and loads a URL into a web view.
 */
package com.facebook.react.devsupport

import android.app.AlertDialog
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import packager.ServerHostSettings

class DialogClickListener(
  public val primary: Any,
  public val view: View,
  public val extra: Any,
  public val kind: Int
) : View.OnClickListener {
  public override fun onClick(clickedView: View?) {
    if (kind != 0) {
      (primary as ImageView).setVisibility(View.GONE)
      (view as WebView).loadUrl(extra as String)
      return
    }
    val handler = primary as HostChangeHandler
    val editText = view as EditText
    val dialog = extra as AlertDialog
    val text: String = editText.getText().toString()
    val sender = handler.appSender
    // An empty host clears the override
    if (text.length == 0) {
      ServerHostSettings.hostOverride = null
    } else {
      // The text is stored untrimmed, so a host made only of spaces still counts as an override.
      ServerHostSettings.hostOverride = text
    }
    sender.reload()
    dialog.dismiss()
  }
}
