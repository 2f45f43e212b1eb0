/*
 * Lets one lambda class run either of two composable renderers later with only a composer. The
 * private constructor stores a kind tag and untyped fields; each public constructor fixes the tag
 * and the types it stores, and invoke casts the fields back by that tag. Both paths ignore the
 * composer's changed argument and pass changedFlags with its lowest bit forced on through g_2.H.
 */
package animation

import app.dispatch3.i_2
import kotlin.jvm.internal.Lambda
import motion.Animatable3
import r1.g_2
import runtime.Composer2
import ui.ContentAlignment
import ui.compose2.Modifier3
import widgets.ContentHost

class AnimatedContentLambda private constructor(
    val kind: Int,
    val receiver: Any?,
    val content: Modifier3,
    val contentKey: Function1<*, *>,
    val function: Any?,
    val transitionSpec: Any?,
    val label: Any?,
    val animationSpec: i_2,
    val changedFlags: Int,
) : Lambda<Unit>(2), Function2<Composer2, Int, Unit> {

    /**
     * Sets kind 0; the transitionSpec parameter is a ContentAlignment stored untyped.
     */
    constructor(
        receiver: ContentHost,
        content: Modifier3,
        contentKey: Function1<*, *>,
        transitionSpec: ContentAlignment,
        label: String,
        function: Function1<*, *>,
        animationSpec: i_2,
        changedFlags: Int,
    ) : this(0, receiver, content, contentKey, function, transitionSpec, label, animationSpec, changedFlags)

    /**
     * Sets kind 1; the arguments are mapped by name, so contentKey still reaches the contentKey
     * field even though it comes before content here.
     */
    constructor(
        receiver: Animatable3,
        contentKey: Function1<*, *>,
        content: Modifier3,
        function: EnterSpec,
        transitionSpec: ExitSpec,
        label: Function2<*, *, *>,
        animationSpec: i_2,
        changedFlags: Int,
    ) : this(1, receiver, content, contentKey, function, transitionSpec, label, animationSpec, changedFlags)

    override fun invoke(
        composer: Composer2,
        changed: Int,
    ) {
        // Any kind other than 0 takes the second branch, but only 0 and 1 can be set, since the
        // primary constructor is private. The casts hold only because each public constructor
        // stores exactly the types cast back here.
        when (kind) {
            0 ->
                HandleMessageContinuation.render(
                    receiver as ContentHost,
                    content,
                    contentKey,
                    transitionSpec as ContentAlignment,
                    label as String,
                    function as Function1<*, * > ,
                    animationSpec,
                    composer,
                    g_2.H(changedFlags or 1),
                )
            else ->
                Measurement.renderTransition(
                    receiver as Animatable3,
                    contentKey,
                    content,
                    function as EnterSpec,
                    transitionSpec as ExitSpec,
                    label as Function2<*, *, *>,
                    animationSpec,
                    composer,
                    g_2.H(changedFlags or 1),
                )
        }
    }
}
