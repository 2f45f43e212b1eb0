/*
 * Wraps a Function1 as a dh0.l_2 whose e method switches on kind. Kind 0 returns Unit and kind 1
 * returns the placement result.
 */
package app.core2

/**
 * Three-argument callback: kind 0 reports a pointer position, kind 1 measures a child
 * without a height limit, reports whether it overflows and clips it to the max height.
 */
class LayoutCallback(
    private val callback: Function1<Any?, Any?>,
    private val kind: Int
) : dh0.l_2 {
    override fun e(
        arg1: Any?,
        arg2: Any?,
        arg3: Any?
    ): Any? {
        return if (kind == 0) {
            // Kind 0 uses only arg2; arg1 and arg3 are ignored.
            val change = arg2 as c3.u_2
            val dataFrag = n2.b_2(change.c)
            callback.invoke(dataFrag)
            Unit
        } else {
            val scope = arg1 as g3.v0_2
            val measurable = arg2 as g3.s0_2
            val constraints = arg3 as f4.a_2
            val placeholder =
                measurable.C(f4.a_2.b(constraints.a, 0, 0, 0, Int.MAX_VALUE, 7))
            val height = placeholder.e
            val constraintsValue = constraints.a
            // Example: a measured height of 800 against a max of 600 reports true and is placed at
            // height 600; a height of 400 reports false and keeps 400.
            callback.invoke(height > f4.a_2.h(constraintsValue))
            val measuredHeight = placeholder.e
            val maxHeight = f4.a_2.h(constraintsValue)
            val x_current = if (measuredHeight > maxHeight) maxHeight else measuredHeight

            g3.v0_2.N0(
                scope,
                placeholder.d,
                x_current,
                f1.q1_2(placeholder, 13)
            )
        }
    }
}
