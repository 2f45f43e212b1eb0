/*
 * The module's native view: a web view filling it, into which JS loads a paywall by URL.
 */
package expo.modules.paywallsdk

import android.content.Context
import android.view.ViewGroup
import android.webkit.WebView
import expo.modules.kotlin.AppContext
import expo.modules.kotlin.views.ExpoView

class HeliumPaywallSdkView(context: Context, appContext: AppContext) : ExpoView(context, appContext) {
    val webView = WebView(context).also {
        addView(it, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }
}
