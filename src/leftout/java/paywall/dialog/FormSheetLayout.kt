/*
 * Vertical layout that stacks a grabber above the content view. The grabber starts GONE and is
 * shown or hidden through setGrabberVisible, which takes no space when hidden.
 */
package paywall.dialog

import android.view.ContextThemeWrapper
import android.view.View
import android.widget.LinearLayout
import widgets.GrabberView

internal class FormSheetLayout(context: ContextThemeWrapper, private val contentView: LegacyReactDelegate) : LinearLayout(context) {
    private val grabber: GrabberView

    init {
        this.grabber = GrabberView(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT,
            )
            visibility = View.GONE
        }
        orientation = VERTICAL
        // Zero height with weight 1 lets the content fill whatever height the grabber leaves.
        contentView.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f)
        // The grabber is added before the content, which places it on top.
        addView(grabber)
        addView(contentView)
    }

    internal fun getContentView(): View = contentView

    internal fun setGrabberVisible(visible: Boolean) {
        grabber.visibility = if (visible) VISIBLE else GONE
    }
}
