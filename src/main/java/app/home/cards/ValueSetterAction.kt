/*
 * Casts the single argument according to kind, then forwards it to onValue and writes the shared
 * state. Kind 0 reports whether a text layout has more than one line and sets true. Kinds 1 and 2
 * pass a SizedBase and set false. Any other kind stores a String and then forwards it.
 */
package app.home.cards

import kotlin.jvm.functions.Function1
import androidx.compose.runtime.MutableState
import state.SizedBase
import androidx.compose.ui.text.TextLayoutResult

/**
 * 按 kind 处理文本布局结果、答案或字符串，并更新状态
 */
class ValueSetterAction(
    val kind: Int,
    val onValue: (Any?) -> Unit,
    val state: MutableState<Any?>
) : Function1<Any?, Unit> {
    /**
     * Kind 3 reaches the String branch.
     */
    constructor(onValue: (Any?) -> Unit, state: MutableState<Any?>) : this(3, onValue, state)

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val showMoreText = p1 as TextLayoutResult
                onValue(showMoreText.multiParagraph.lineCount > 1)
                state.value = true
            }

            1 -> {
                val answer = p1 as SizedBase
                onValue(answer)
                state.value = false
            }

            2 -> {
                val answer = p1 as SizedBase
                onValue(answer)
                state.value = false
            }

            else -> {
                val s = p1 as String
                state.value = s
                onValue(s)
            }
        }
    }
}
