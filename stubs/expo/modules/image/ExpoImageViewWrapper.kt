// Stand-in for expo-image (not served): the view that wraps an image; once the view is destroyed,
// the images it holds are let go.
package expo.modules.image

import android.content.Context
import android.widget.FrameLayout

open class ExpoImageViewWrapper(context: Context) : FrameLayout(context) {
    open fun onViewDestroys() {
        removeAllViews()
    }
}
