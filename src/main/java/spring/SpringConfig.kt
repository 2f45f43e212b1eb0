/*
 * A spring's final position, damping ratio and stiffness.
 */
package spring

class SpringConfig(@JvmField var finalPosition: Float = Float.NaN) {
    @JvmField
    var dampingRatio: Float = 0.5f

    @JvmField
    var stiffness: Float = 1500f

    fun setDampingRatio(ratio: Float) {
        dampingRatio = ratio
    }

    fun setStiffness(value: Float) {
        stiffness = value
    }
}
