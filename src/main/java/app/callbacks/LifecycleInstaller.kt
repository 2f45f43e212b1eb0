/*
 * Ties a compose host to a lifecycle: the host's content is disposed when the lifecycle is
 * destroyed. The returned function undoes the tie.
 */
package app.callbacks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

object LifecycleInstaller {
    @JvmStatic
    fun install(host: ComposeHostView, lifecycle: Lifecycle): () -> Unit {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) host.disposeComposition()
        }
        lifecycle.addObserver(observer)
        return { lifecycle.removeObserver(observer) }
    }
}
