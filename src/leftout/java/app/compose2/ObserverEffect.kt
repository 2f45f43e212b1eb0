/*
 * Registers a ResumeObserver for the paging items on the owner's lifecycle and returns an
 * ObserverDisposable holding the owner and that observer. Kind 0 builds observer kind 0 with
 * disposable code 2. Any other kind builds observer kind 1 with code 6.
 */
package app.compose2

import activity.ObserverDisposable
import androidx.lifecycle.LifecycleOwner
import paging.PagingItems

class ObserverEffect(
    val owner: LifecycleOwner,
    val controller: PagingItems,
    val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(scope: Any?): Any? {
        return when (kind) {
            0 -> {
                val observer = ResumeObserver(controller, 0)
                owner.lifecycle.addObserver(observer)
                ObserverDisposable(owner, 2, observer)
            }
            else -> {
                val observer = ResumeObserver(controller, 1)
                owner.lifecycle.addObserver(observer)
                ObserverDisposable(owner, 6, observer)
            }
        }
    }
}
