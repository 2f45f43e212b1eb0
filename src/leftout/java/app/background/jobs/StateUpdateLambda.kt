/*
 * Sends one interaction built from press to the node's interactionSource and does nothing when
 * that source is null. Variants 0 and 1 wrap press in i0.k_2, variant 2 sends press itself, and
 * any other variant wraps it in i0.m_2.
 */
package app.background.jobs

class StateUpdateLambda(
    val node: InteractionNode,
    val press: i0.l_2,
    val variant: Int,
) {
    suspend operator fun invoke(scope: ek0.b0_2) {
        when (variant) {
            0 -> {
                node.interactionSource?.b(i0.k_2(press))
            }

            1 -> {
                node.interactionSource?.b(i0.k_2(press))
            }

            2 -> {
                node.interactionSource?.b(press)
            }

            else -> {
                node.interactionSource?.b(i0.m_2(press))
            }
        }
    }
}
