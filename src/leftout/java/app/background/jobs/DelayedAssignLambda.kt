/*
 * After waiting pressDelay, emits press to interactionSource and only then stores it, in
 * pressInteraction for variant 0 or in pendingPressInteraction for any other variant.
 */
package app.background.jobs

class DelayedAssignLambda(
    val interactionSource: i0.j_2,
    val press: i0.l_2,
    val node: InteractionNode,
    val variant: Int,
) {
    suspend operator fun invoke(scope: ek0.b0_2) {
        when (variant) {
            0 -> {
                ek0.e0_2.l(pressDelay)
                interactionSource.b(press)
                node.pressInteraction = press
            }
            else -> {
                ek0.e0_2.l(pressDelay)
                interactionSource.b(press)
                node.pendingPressInteraction = press
            }
        }
    }
}
