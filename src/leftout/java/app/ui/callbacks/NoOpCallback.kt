/*
 * A callback of arity one that accepts a WriteContext and does nothing; INSTANCE is a shared
 * instance.
 */
package app.ui.callbacks

import events.WriteContext
import kotlin.jvm.internal.Lambda

/**
 * Callback that ignores the write context it is given.
 */
class NoOpCallback(arity: Int) : Lambda<Unit>(arity), Function1<WriteContext, Unit> {
    override fun invoke(p1: WriteContext): Unit = Unit

    companion object {
        @JvmField
        val INSTANCE = NoOpCallback(1)
    }
}
