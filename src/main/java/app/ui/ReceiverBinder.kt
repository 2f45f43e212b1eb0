/*
 * Binds two receivers that are switched together: first and second.
 */
package app.ui

class ReceiverBinder(@JvmField val first: Any?, @JvmField val second: Any?)
