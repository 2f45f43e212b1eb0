/*
 * Process-wide cache of the app's bundled fonts, keyed by the family name that JS styles use.
 */
package fonts

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import java.util.concurrent.ConcurrentHashMap

class FontCache private constructor() {
    private val fonts = ConcurrentHashMap<String, Typeface>()

    /** Loads the font resource and keeps it under the family name. */
    fun addFont(context: Context, name: String, fontRes: Int) {
        val typeface = ResourcesCompat.getFont(context, fontRes) ?: return
        fonts[name] = typeface
    }

    companion object {
        @JvmStatic
        val instance = FontCache()
    }
}
