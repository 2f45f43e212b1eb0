/*
 * Returns the smaller of two numbers after truncating each to Int, so 3.9 and 4 give 3.
 */
package app.ui2

class MinFunction : (Any?, Any?) -> Any?
{
    override fun invoke(p1: Any?, p2: Any?): Any?
    {
        return Math.min((p1 as Number).toInt(), (p2 as Number).toInt())
    }
    
    companion object
    {
        @JvmField
        val minFunction = MinFunction()
    }
}
