// Stand-in for obfuscated classes of the app's libraries (R8 names, not served under them): objects built for a context, and pointer input events.
package jb

import android.content.Context
import ms.h_2
import ms.i_2

class m_2(@JvmField val context: Context, @JvmField val first: i_2, @JvmField val second: h_2)

/** A pointer input event: its pointers. */
class e_2(@JvmField val e: List<*>)
