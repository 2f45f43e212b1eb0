// Stand-in for an obfuscated class of the app's libraries (R8 name of Glide's BitmapResource): a
// bitmap held as a resource with its pool, as app/util2/TaskHolder kind 25 wraps one.
package dd

import android.graphics.Bitmap

class d_2(private val bitmap: Bitmap, private val pool: xc.a_2) : wc.y_2 {
    override fun get(): Any = bitmap

    companion object {
        @JvmStatic
        fun b(bitmap: Bitmap?, pool: xc.a_2): d_2? = bitmap?.let { d_2(it, pool) }
    }
}
