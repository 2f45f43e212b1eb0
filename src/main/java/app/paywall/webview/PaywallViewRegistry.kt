/*
 * Keeps a list of weakly held paywall views, so the registry itself does not keep any of them
 * alive.
 */
package app.paywall.webview

import android.os.Handler
import android.os.Looper
import com.velnelia.paywall.ui.HeliumPaywallView
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Tracks active [HeliumPaywallView] instances through weak references.
 */
internal object PaywallViewRegistry {

    val paywallViews = CopyOnWriteArrayList<WeakReference<HeliumPaywallView>>()
    private val mainHandler = Handler(Looper.getMainLooper())

    fun register(view: HeliumPaywallView) {
        // Each registration first drops references whose view was collected. It then skips the add
        // when the same instance, compared by identity, is already listed.
        paywallViews.removeAll { it.get() == null }
        if (paywallViews.any { it.get() === view }) return
        paywallViews.add(WeakReference(view))
    }

}
