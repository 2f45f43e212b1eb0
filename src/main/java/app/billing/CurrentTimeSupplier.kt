/*
 * Supplies the current wall-clock time in milliseconds; CURRENT_TIME_MILLIS is a shared instance.
 */
package app.billing

class CurrentTimeSupplier : () -> Long {

    override fun invoke(): Long {
        return System.currentTimeMillis()
    }

    companion object {
        val CURRENT_TIME_MILLIS: CurrentTimeSupplier = CurrentTimeSupplier()
    }
}
