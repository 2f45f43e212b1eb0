/*
 * Loads the delegate's value once and publishes it to valueState.
 */
package app.sync

suspend fun BouncerDelegate.valueEmitterJob() {
    valueState.value = delegate.load()
}
