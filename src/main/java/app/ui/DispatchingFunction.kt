/*
 * Runs one of five callbacks chosen by caseIndex, each applying the captured flag to the captured
 * target or to the argument p1. Two cases toggle enabled state and return an InlineStyle built
 * from the continuation and the target. The others set layer alpha, fill semantics for a slider,
 * or adjust an edit text through its insets controller.
 */
package app.ui

import android.view.View
import android.widget.EditText
import androidx.core.view.WindowInsetsControllerCompat
import app.back.BackInputCallback
import app.graphics.LayerProperties
import app.lifecycle.BackCallback
import app.maths.FloatRounding
import app.messages.HandleMessageContinuation
import app.semantics.ActionKeys
import app.semantics.ContentBuilder
import app.semantics.LabeledAction
import app.semantics.NavigationRoutes
import app.slider.ContentSlot
import app.ui2.ContentSlot2

class DispatchingFunction(
    val target: Any?,
    val flag: Boolean,
    val caseIndex: Int
) : Function1<Any?, Any?> {

    /**
     * Accepts the flag first and the target second, then forwards them in the primary order.
     */
    constructor(flag: Boolean, target: Any?, caseIndex: Int) : this(target, flag, caseIndex)

    override fun invoke(p1: Any?): Any? = when (caseIndex) {
        0 -> {
            val binder = target as ReceiverBinder
            val continuation = p1 as HandleMessageContinuation
            (binder.first as BackCallback).setEnabled(flag)
            (binder.second as BackInputCallback).setEnabled(flag)
            InlineStyle(continuation, binder, 0)
        }

        1 -> {
            val model = target as ArticleViewModel
            val continuation = p1 as HandleMessageContinuation
            model.setEnabled(flag)
            InlineStyle(continuation, model, 1)
        }

        2 -> {
            val alphaProvider = target as Function0<*>
            (p1 as LayerProperties).setAlpha(
                if (flag) {
                    1f
                } else {
                    (alphaProvider.invoke() as Number).toFloat()
                }
            )
            Unit
        }

        3 -> {
            val slider = target as ContentSlot2
            val builder = p1 as ContentBuilder
            if (!flag) {
                // The disabled marker is set only when flag is false; nothing clears it when flag
                // is true.
                builder.set(NavigationRoutes.disabled, Unit)
            }
            // Value rounded to two decimals.
            val description = (FloatRounding.round(slider.progress.floatValue() * 100) / 100.0f).toString()
            builder.set(NavigationRoutes.stateDescription, description)
            // The set-progress action wraps the same slider, so semantic actions act on the slider
            // whose progress is described here.
            builder.set(ActionKeys.setProgress, LabeledAction(null, ContentSlot(slider, 0)))
            Unit
        }

        else -> {
            val view: View = target as EditText
            val insetsController = p1 as WindowInsetsControllerCompat
            insetsController.a(false)
            // The runnable is posted to the view's queue, so it runs after this call returns, not
            // during it.
            view.post(com.facebook.react.devsupport.k_2(flag, view, 6))
            Unit
        }
    }
}
