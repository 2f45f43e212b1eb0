/*
 * Holds a weak reference that does not keep its target reachable.
 */
package webview.view

import java.lang.ref.WeakReference

internal data class WeakDomWebViewRef(val ref: WeakReference<Any?>)
