/*
 * Wraps a q2_2 state as a Function0 that rereads it on every call. TopBar uses kind 0 to hand its
 * animated progress over as a Float provider.
 */
package app.intercom.ui

import r1.q2_2

/** Reads [state] in the way chosen by [kind]. */
class StateReader(
    @JvmField val state: q2_2<*>?,
    @JvmField val kind: Int,
) : Function0<Any?> {

    override fun invoke(): Any? {
        return when (kind) {
            // These kinds use !!, so a null state throws here, while kinds 10 to 14 fall back: 10
            // and 11 give false, 12 gives 1.0f, and 13 and 14 give 0.0f.
            0, 3, 4, 5, 6, 7, 8, 9 -> (state!!.value as Number).toFloat()
            1 -> {
                val packed = (state!!.value as n2.b_2).a
                n2.b_2(packed)
            }
            2 -> {
                val defaultSpec: z.l_2 = j1.l0_2.a
                val packed = (state!!.value as n2.b_2).a
                n2.b_2(packed)
            }
            10, 11 -> (if (state != null) (state.value as Number).toFloat() else 0.0f) > 0.0f
            12 -> if (state != null) (state.value as Number).toFloat() else 1.0f
            13, 14 -> if (state != null) (state.value as Number).toFloat() else 0.0f
            else -> (state!!.value as List<*>).filter { (it as n9.j_2).e.d == "composable" }
        }
    }
}
