/*
 * Loads a drawable resource in the context's theme; null when the id is 0.
 */
package drawables

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

object DrawableLoader {
    @JvmStatic
    fun load(context: Context, resId: Int): Drawable? =
        if (resId == 0) null else ContextCompat.getDrawable(context, resId)
}
