/*
 * Turns four numeric arguments into view bounds and tells the platform autofill manager that the
 * host's view was entered, using the stored flags.
 */
package app.platform2

import android.graphics.Rect
import android.view.autofill.AutofillManager
import app.lambdas.ComposableLambda4

/**
 * Reports the host's view as entered for the given virtual id, with bounds built from the four arguments.
 */
class ViewEnteredAction(val host: AutofillHost, val flags: Int) : ComposableLambda4 {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any {
        val magic = (p1 as Number).toInt()
        val ns = (p2 as Number).toInt()
        val ew = (p3 as Number).toInt()
        val nc = (p4 as Number).toInt()
        val autofillId = host.autofillId
        // The arguments map in order to left, top, right and bottom. For example, 0, 10, 100, 60
        // gives a rectangle 100 wide and 50 high.
        val bounds = Rect(magic, ns, ew, nc)
        val objectWrapper = host.wrapper.delegate as AutofillManager
        val flags2 = flags
        objectWrapper.notifyViewEntered(autofillId, flags2, bounds)
        return Unit
    }
}
