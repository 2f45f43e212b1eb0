/*
 * A one-shot listener that asks a view to reapply window insets once it is attached. Both mode
 * branches behave the same, and detaching does nothing.
 */
package app.insets

import android.view.View

class AttachInsetsListener(val mode: Int) :
    View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(v: View) {
        when (mode) {
            0 -> {
                // Unregistering first means only the first attach triggers the request.
                v.removeOnAttachStateChangeListener(this)
                v.requestApplyInsets()
            }
            else -> {
                v.removeOnAttachStateChangeListener(this)
                v.requestApplyInsets()
            }
        }
    }

    override fun onViewDetachedFromWindow(v: View) {
        when (mode) {
            0 -> Unit
            else -> Unit
        }
    }

    private fun handleView(view: View) {
    }
}
