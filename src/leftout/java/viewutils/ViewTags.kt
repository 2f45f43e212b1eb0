/*
 * Reads a g_2's view tag through a_2.i. The result may be null.
 */
package viewutils

import com.facebook.react.uimanager.a_2
import jr.g_2

fun g_2.getViewTag(): Int? {
    return a_2.i(this)
}
