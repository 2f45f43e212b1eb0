// Stand-in for an obfuscated class of the app's libraries (R8 name of a merged lambda): kind 5
// gives the context's application context, for app/util2/TaskHolder kind 21's lazy value.
package df

import android.content.Context

class i_2(private val context: Context, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = context.applicationContext
}
