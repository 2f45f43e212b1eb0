// Stand-in for an obfuscated class of the app's libraries (R8 name, not served under it): the host
// of a permission request, holding its activity (a), as app/util2/TaskHolder kind 6 asks through it.
package cc0

import android.app.Activity

class g_2(@JvmField val a: Activity)
