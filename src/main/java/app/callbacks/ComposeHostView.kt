/*
 * A view that hosts composed content; its content is disposed when its lifecycle is destroyed.
 */
package app.callbacks

import android.content.Context
import android.widget.FrameLayout

open class ComposeHostView(context: Context) : FrameLayout(context) {
    open fun disposeComposition() {
        removeAllViews()
    }
}
