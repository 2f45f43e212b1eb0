/*
 * Merges six one-argument lambdas into one class, and the companion object keeps one shared
 * instance per id. invoke casts its argument to the type its id expects, so a wrong type throws
 * ClassCastException. It then returns a constant, reads composition locals through the argument's
 * d method, or hands the argument to PlatformHelpers.transform.
 */
package app.callbacks

import android.content.Context
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import kotlin.collections.CollectionsKt
import kotlin.jvm.internal.Lambda

// Several one-argument lambdas merged into one class; [id] selects which body runs.
class CompositionLocalLambda(
    arity: Int,
    val id: Int,
) : Lambda<Any?>(arity), (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (id) {
        0 -> { p1 as m2.g0_2; true }
        // Reads k() from the argument and returns the result of passing q3.x_2.B to c on that
        // value's d field.
        1 -> { val p = (p1 as q3.t_2).k(); p.d.c(q3.x_2.B) }
        2 -> {
            p1 as r1.s_2
            // Read first so that configuration changes are observed before the resources are returned.
            p1.d(AndroidCompositionLocals_androidKt.a)
            (p1.d(AndroidCompositionLocals_androidKt.b) as Context).resources
        }
        3 -> { p1 as ek0.b0_2; Unit }
        // The value read through PlatformLocals.localItems must be an Iterable, and
        // CollectionsKt.V's result may be null.
        4 -> CollectionsKt.V((p1 as r1.s_2).d(PlatformLocals.localItems) as Iterable<*>) as a4.a_2?
        else -> PlatformHelpers.transform(p1)
    }
    companion object {
        /**
         * Each constant has arity 1 and its own id; id 5 and any higher id fall through to
         * PlatformHelpers.transform.
         */
        @JvmField val RESOURCES_LOOKUP = CompositionLocalLambda(1, 0)
        @JvmField val FOCUS_LOOKUP = CompositionLocalLambda(1, 1)
        @JvmField val DENSITY_LOOKUP = CompositionLocalLambda(1, 2)
        @JvmField val TEXT_INPUT_LOOKUP = CompositionLocalLambda(1, 3)
        @JvmField val CONFIGURATION_LOOKUP = CompositionLocalLambda(1, 4)
        @JvmField val ACTIVITY_LOOKUP = CompositionLocalLambda(1, 5)
    }
}
