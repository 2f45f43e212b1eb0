/*
 * Reacts only to detach. Id 0 always disposes the composition, while other ids first check the
 * ancestors that bk0.r_2.f yields from the parent.
 */
package app.callbacks

import android.view.View
import android.view.ViewParent
import androidx.core.view.b1_2
import com.lorreria.lorreria.R

// Disposes the composition of [ownerView] when it is detached from its window. For a non-zero
// [id] the disposal is skipped while an ancestor view is tagged as a pooling container.
class AttachStateListener(
    val ownerView: AttachedView,
    val id: Int,
) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(view: View) {
    }
    override fun onViewDetachedFromWindow(view: View) {
        when (id) {
            0 -> ownerView.disposeComposition()
            else -> {
                val p: ViewParent? = ownerView.getParent()
                // any stops at the first ancestor tagged true; non-View ancestors, missing tags
                // and non-Boolean tags all count as not pooling.
                val inPoolingContainer = bk0.r_2.f(b1_2.d, p).any {
                    (it as? View)?.getTag(R.id.is_pooling_container_tag) as? Boolean ?: false
                }
                if (!inPoolingContainer) {
                    ownerView.disposeComposition()
                }
            }
        }
    }
}
