/*
 * installFor chooses its behaviour by id. Id 1 registers a listener that disposes the composition
 * on detach. Every other id ties disposal to the view tree's lifecycle: it installs at once when
 * the view is attached and defers through an attach listener otherwise. UNSAFE_DEFAULT is a
 * separate DefaultStrategy and does not use this dispatch.
 */
package app.callbacks

import kotlin.coroutines.CoroutineContext

// Strategies that decide when the composition of an [AttachedView] is disposed; the returned
// function removes whatever was installed on the view.
class ViewCompositionStrategy(val id: Int) :
    CoroutineContext.Key<CoroutineContext.Element>, CompositionStrategy, x3.c_2 {
    override fun installFor(view: AttachedView): () -> Unit = when (id) {
        1 -> {
            val onAttachedListener = AttachStateListener(view, 0)
            view.addOnAttachStateChangeListener(onAttachedListener)
            // The same listener instance that was added goes into the returned value, which lets
            // that value refer to this exact listener.
            a00.s_2(view, 23, onAttachedListener)
        }
        else -> {
            // Ids 0 and 2 both take this branch, so they install in the same way.
            if (view.isAttachedToWindow) {
                val owner = androidx.lifecycle.w0_2.e(view)
                // A view that is attached but has no lifecycle owner is reported through f3.a_2.c,
                // and installation then fails with pg0.i_2.
                if (owner == null) {
                    f3.a_2.c("View tree for $view has no ViewTreeLifecycleOwner")
                    throw pg0.i_2(0)
                }
                // Disposal follows the lifecycle returned by owner.p().
                PlatformHelpers.installForLifecycle(view, owner.p())
            } else {
                // Wait for the view to be attached before installing; the holder keeps the
                // function that removes the attach listener.
                val disposerRef = kotlin.jvm.internal.k0_2(0)
                // The listener gets the holder, not a remover, because disposerRef.d is assigned
                // only after the listener has been registered.
                val listener = en.o(2, view, disposerRef)
                view.addOnAttachStateChangeListener(listener)
                disposerRef.d = a00.s_2(view, 24, listener)
                // The returned value wraps the holder, so it sees whatever disposerRef.d holds at
                // the time it is used.
                a00.t_2(22, disposerRef)
            }
        }
    }

    companion object {
        @JvmField val DISPOSE_ON_DETACH: ViewCompositionStrategy =
            ViewCompositionStrategy(1)
        @JvmField val DISPOSE_ON_VIEW_TREE_LIFECYCLE_DESTROYED: ViewCompositionStrategy =
            ViewCompositionStrategy(0)
        @JvmField val DISPOSE_ON_ACTIVITY_DESTROYED: ViewCompositionStrategy =
            ViewCompositionStrategy(2)
        @JvmField val UNSAFE_DEFAULT: DefaultStrategy =
            DefaultStrategy()
    }
}
