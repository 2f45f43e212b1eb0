// Stand-in for obfuscated classes of the app's libraries (R8 names of androidx.collection's long
// list and its empty long array), as app/util2/TaskHolder kind 17 starts with them.
package w

class k0_2 {
    @JvmField
    val values = ArrayList<Long>()
}

object s0_2 {
    @JvmField
    val a = LongArray(0)
}
