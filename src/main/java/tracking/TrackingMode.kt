/*
 * Inline Int wrapper with three named constants: 0, 1 and 2.
 */
package tracking

@JvmInline
value class TrackingMode(val value: Int) {

    companion object {
        val firstMode = TrackingMode(0)
        val secondMode = TrackingMode(1)
        val thirdMode = TrackingMode(2)
    }
}
