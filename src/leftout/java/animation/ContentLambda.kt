/*
 * Captures every argument of Measurement.renderTarget so it can run later with only a composer;
 * invoke ignores its own changed argument and always passes flags with its lowest bit forced on
 * through g_2.H, plus the stored changedFlags.
 */
package animation

import app.dispatch3.i_2
import kotlin.jvm.internal.Lambda
import motion.AnimationOwner
import r1.g_2
import runtime.Composer2
import ui.compose2.Modifier3

class ContentLambda(
    val target: Any?,
    val content: Modifier3,
    val modifier: AnimationOwner,
    val label: String?,
    val contentKey: i_2?,
    val flags: Int,
    val changedFlags: Int,
) : Lambda<Unit>(2), Function2<Composer2, Int, Unit> {
    override fun invoke(
        composer: Composer2,
        changed: Int,
    ) {
        Measurement.renderTarget(this.target, this.content, this.modifier, this.label, this.contentKey, composer, g_2.H(this.flags or 1), this.changedFlags)
    }
}
