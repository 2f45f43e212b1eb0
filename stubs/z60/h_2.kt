// Stand-in for an obfuscated class of the app's libraries (R8 name, not served under it): a bitmap
// load's result, its value (a) or its error (b).
package z60

import android.graphics.Bitmap
import expo.modules.kotlin.exception.CodedException

class h_2(@JvmField val a: Bitmap?, @JvmField val b: CodedException?)
