// Stand-in for an R8-merged holder (not served under this name): the screens package reads its
// field c, handing it to the dummy-layout helper, which only keeps it.
package b30

object a_2 {
    @JvmField val c: Any? = null
}
