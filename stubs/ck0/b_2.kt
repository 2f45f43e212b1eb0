// Stand-in for an obfuscated class of the app's libraries (R8 name, not served under it): the unit
// (milliseconds) app/util2/TaskHolder measures a request in.
package ck0

import java.util.concurrent.TimeUnit

object b_2 {
    @JvmField
    val e: TimeUnit = TimeUnit.MILLISECONDS
}
