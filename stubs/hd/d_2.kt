// Stand-in for an obfuscated class of the app's libraries (R8 name of Glide's GifDrawable), as
// app/util2/TaskHolder kind 25 tells it apart from a bitmap drawable.
package hd

import android.graphics.drawable.Drawable

abstract class d_2 : Drawable()
