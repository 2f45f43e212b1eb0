/*
 * invoke dispatches on id: id 0 asks the view's focus owner to move focus in the argument's
 * direction, id 1 runs a Function0 on the view's looper, and other ids build a TextInputAdapter
 * bound to the view.
 */
package app.callbacks

import android.os.Handler
import android.os.Looper
import kotlin.jvm.internal.Lambda

// One-argument lambdas that capture a [ComposeHostView]; [id] selects which body runs.
class ViewHandlerLambda(
    val view: ComposeHostView,
    val id: Int,
) : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (id) {
        0 -> {
            val direction = (p1 as m2.f_2).a
            (view.getFocusOwner() as m2.p_2).h(direction, false)
            Unit
        }
        1 -> {
            p1 as Function0<*>
            val v = view
            v.`getUncaughtExceptionHandler$ui`()
            val handler: Handler? = v.getHandler()
            // Run directly when already on the view's looper, otherwise post to it.
            if (handler?.looper === Looper.myLooper()) {
                p1.invoke()
            } else {
                v.getHandler()?.post(a1.c_2(p1, 5))
            }
            Unit
        }
        else -> TextInputAdapter(view, view.getTextInputService(), p1 as ek0.b0_2)
    }
}
