// Stand-in for obfuscated classes of the app's libraries (R8 names, not served under them): the
// time between two dates in a unit (g0_2.b), as app/util2/TaskHolder measures a request, and a
// fresh state object (o) its kind 21 starts with.
package kz

import java.util.Date
import java.util.concurrent.TimeUnit

object g0_2 {
    @JvmStatic
    fun b(unit: TimeUnit, from: Date, to: Date): Long = unit.convert(to.time - from.time, TimeUnit.MILLISECONDS)
}

class o
