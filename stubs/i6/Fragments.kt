// Stand-in for obfuscated androidx.fragment internals (R8 names, not served under them): a
// fragment's view, the holder that moves a fragment to the state it is expected in, and the
// special-effects controller that runs the effects pending on a container.
package i6

import android.view.View
import android.view.ViewGroup
import java.util.WeakHashMap

open class FragmentBase(@JvmField val view: View) {
    @JvmField
    var state: Int = 0
}

open class FragmentStateHolder(@JvmField val fragment: FragmentBase, @JvmField var expectedState: Int) {
    open fun moveToExpectedState() {
        fragment.state = expectedState
    }
}

open class FragmentViewFactory(@JvmField val manager: Any)

class EffectsController private constructor(@JvmField val container: ViewGroup) {
    private val pending = ArrayList<Runnable>()

    fun enqueue(effect: Runnable) {
        pending.add(effect)
    }

    fun completeAll() {
        val effects = ArrayList(pending)
        pending.clear()
        effects.forEach { it.run() }
    }

    companion object {
        private val controllers = WeakHashMap<ViewGroup, EffectsController>()

        @JvmStatic
        fun getOrCreate(container: ViewGroup, manager: Any): EffectsController =
            controllers.getOrPut(container) { EffectsController(container) }
    }
}
