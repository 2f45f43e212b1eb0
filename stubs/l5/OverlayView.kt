// Stand-in for an obfuscated overlay view of the app's libraries (not served): a view laid over
// another view's content.
package l5

import android.content.Context
import android.view.View

open class OverlayView(context: Context) : View(context)
