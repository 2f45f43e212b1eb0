// Stand-in for an obfuscated class of the app's libraries (R8 name, not served under it): a helper
// over a context, as app/util2/TaskHolder kind 21 keeps it.
package la

import android.content.Context

class c_2(@JvmField val context: Context)
