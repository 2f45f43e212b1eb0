// Stand-in for obfuscated classes of the app's libraries (R8 names, not served under them): an image transform.
package a70

import android.graphics.Bitmap

interface b_2 {
    fun f(bitmap: Bitmap): Bitmap
}
