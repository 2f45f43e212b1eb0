// Stand-in for obfuscated classes of the app's libraries (R8 names, not served under them): pointer changes with the event they came from.
package jd

import jb.e_2
import w.s_2

class n(@JvmField val changes: s_2, @JvmField val event: e_2)
