/*
 * Wraps one of sixteen fixed state updates as a no-argument function. kind picks a branch, and
 * each branch reads one entry of ModalSheetProperties.delegatedProperties. Every branch then runs
 * the same step: it dispatches Unit to target through setter and returns Unit. The instance holds
 * no mutable state, because setter, target and kind are fixed at construction, so repeated
 * invocations repeat the same dispatch.
 */
package app.ui.bridge

import app.actions.ContentScope
import app.bridge3.TaggedDispatcher

/**
 * setter performs the dispatch and target receives it. Both are passed through unchanged on every
 * call.
 */
class StateSetterAction(
    val setter: ContentScope,
    val target: TaggedDispatcher,
    val kind: Int
) : () -> Any? {
    /**
     * The return type narrows the interface's Any? to Any. Every branch returns Unit, the same
     * value it dispatched.
     */
    override fun invoke(): Any {
        // Each kind from 0 to 14 maps to its own entry. For example, kind 9 reads entry 38 and
        // kind 13 reads entry 72.
        when (kind) {
            0 -> {
                val property = ModalSheetProperties.delegatedProperties[3]
                val result = Unit
                // The dispatch comes after the entry lookup, so if the lookup throws, target
                // receives nothing.
                setter.dispatch(target, result)
                return result
            }
            1 -> {
                val property = ModalSheetProperties.delegatedProperties[4]
                val result = Unit
                setter.dispatch(target, result)
                return result
            }
            2 -> {
                val property = ModalSheetProperties.delegatedProperties[8]
                val result = Unit
                setter.dispatch(target, result)
                return result
            }
            3 -> {
                // The entry indices are not contiguous: kind 2 reads entry 8, but kind 3 jumps to
                // 21. Neither number can be computed from the other, so the table must be edited
                // branch by branch.
                val property = ModalSheetProperties.delegatedProperties[21]
                val result = Unit
                setter.dispatch(target, result)
                return result
            }
            4 -> {
                val property = ModalSheetProperties.delegatedProperties[23]
                val result = Unit
                setter.dispatch(target, result)
                return result
            }
            5 -> {
                val property = ModalSheetProperties.delegatedProperties[25]
                val result = Unit
                setter.dispatch(target, result)
                return result
            }
            6 -> {
                val property = ModalSheetProperties.delegatedProperties[26]
                val result = Unit
                setter.dispatch(target, result)
                return result
            }
            7 -> {
                val property = ModalSheetProperties.delegatedProperties[27]
                val result = Unit
                setter.dispatch(target, result)
                return result
            }
            8 -> {
                val property = ModalSheetProperties.delegatedProperties[30]
                val result = Unit
                setter.dispatch(target, result)
                return result
            }
            9 -> {
                val property = ModalSheetProperties.delegatedProperties[38]
                val result = Unit
                setter.dispatch(target, result)
                return result
            }
            10 -> {
                val property = ModalSheetProperties.delegatedProperties[47]
                val result = Unit
                setter.dispatch(target, result)
                return result
            }
            11 -> {
                val property = ModalSheetProperties.delegatedProperties[48]
                val result = Unit
                setter.dispatch(target, result)
                return result
            }
            12 -> {
                val property = ModalSheetProperties.delegatedProperties[49]
                val result = Unit
                setter.dispatch(target, result)
                return result
            }
            13 -> {
                val property = ModalSheetProperties.delegatedProperties[72]
                val result = Unit
                setter.dispatch(target, result)
                return result
            }
            14 -> {
                val property = ModalSheetProperties.delegatedProperties[73]
                val result = Unit
                setter.dispatch(target, result)
                return result
            }
            else -> {
                // Any kind outside 0 to 14, including 15 or a negative value, lands here and reads
                // entry 75.
                val property = ModalSheetProperties.delegatedProperties[75]
                val result = Unit
                setter.dispatch(target, result)
                return result
            }
        }
    }
}
