/*
 * Keys a value by resource theme and integer id together.
 */
package app.imagevector

import android.content.res.Resources

data class ThemeKey(val theme: Resources.Theme, val id: Int) {
    override fun toString(): String = "Key(theme=$theme, id=$id)"
}
