/*
 * Reacts to a lifecycle reaching the started state in one of two modes chosen by kind. A non-zero
 * kind resumes a suspended continuation and stays registered. Zero removes the observer first and
 * then runs a one-shot action.
 */
package app.platform

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.coroutines.ContinuationHolder
import app.tasks3.ContextAction
import kotlin.coroutines.resume

internal class LifecycleStartObserver(private val kind: Int, private val target: Any) : DefaultLifecycleObserver {
    override fun onStart(lifecycleOwner: LifecycleOwner) {
        if (kind != 0) {
            (target as ContinuationHolder<Unit>).resume(Unit)
            return
        }
        lifecycleOwner.lifecycle.removeObserver(this)
        (target as ContextAction).invoke()
    }
}
