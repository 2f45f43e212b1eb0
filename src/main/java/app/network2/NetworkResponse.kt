/*
 * Sealed root of the result types that a wrapped network call produces.
 */
package app.network2

sealed class NetworkResponse<out T>
