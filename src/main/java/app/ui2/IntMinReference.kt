/*
 * Returns the smaller of two ints as a reusable function object.
 */
package app.ui2

/**
 * Function reference to `min` for two ints.
 */
object IntMinReference : (Int, Int) -> Int {
    override fun invoke(p1: Int, p2: Int): Int {
        return Math.min(p1, p2)
    }
}
