/*
 * Tracks each MediaComposables weakly and attaches one decor-view draw listener per instance until
 * the synthetics attribute has been sent; after that, attachments stop. The set-based constructor
 * supports attachDrawListener and the monitor-based one supports addSyntheticsAttribute. Each
 * method casts target to its own type.
 */
package app.feature.task

import activity.MediaComposables
import com.datadog.android.rum.internal.domain.scope.RumRawEvent
import com.datadog.android.rum.internal.monitor.DatadogRumMonitor
import java.util.Collections
import java.util.WeakHashMap
import tracking.ArticleMetadata
import tracking.DecorDrawListener

class RumActivityTracker : ArticleMetadata {
    @Volatile
    @JvmField
    var attributeSent: Boolean = false

    // Either a weak set of tracked activities or the RUM monitor, depending on the constructor.
    @JvmField
    val target: Any

    constructor() {
        target = Collections.newSetFromMap(WeakHashMap<MediaComposables, Boolean>())
    }

    constructor(rumMonitor: DatadogRumMonitor) {
        target = rumMonitor
    }

    fun addSyntheticsAttribute(testId: String?, resultId: String?) {
        // The flag is set even when the ids are blank, so only the first call can ever send the
        // attribute.
        if (!attributeSent) {
            attributeSent = true
            if (testId != null && !testId.isBlank() && resultId != null && !resultId.isBlank()) {
                val monitor = target as DatadogRumMonitor
                monitor.J(RumRawEvent.SetSyntheticsTestAttribute(monitor.K(), testId, resultId))
            }
        }
    }

    override fun attachDrawListener(view: MediaComposables) {
        // The weak set lets tracked instances be collected and returns false on a duplicate, so
        // each one gets a single listener.
        if (attributeSent || !(target as MutableSet<MediaComposables>).add(view)) {
            return
        }
        val decorView = view.window.decorView
        val stateObserver = decorView.viewTreeObserver
        stateObserver.addOnDrawListener(DecorDrawListener(this, decorView))
    }
}
