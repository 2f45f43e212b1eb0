/*
 * A LinearLayout that accepts a name through setName and then ignores it.
 */
package ui.layout

import android.content.Context
import android.widget.LinearLayout

internal class NamedLinearLayout(context: Context) : LinearLayout(context) {
    
    // The name is accepted but neither stored nor used.
    internal fun setName(name: String) {}
}
